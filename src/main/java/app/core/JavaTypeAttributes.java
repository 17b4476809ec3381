/*
 * Immutable value bundle describing how a Java type is used: its usage, its flexibility, whether
 * it sits in an annotation parameter, and an optional upper-bound type parameter. Instances are
 * built through the constructor, and withFlexibility yields a copy that differs only in
 * flexibility. equals, hashCode and toString each read the same four fields.
 */
package app.core;

import kotlin.reflect.jvm.internal.impl.load.java.components.TypeUsage;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility;

public final class JavaTypeAttributes {

  public final TypeUsage usage;
  public final JavaTypeFlexibility flexibility;
  public final boolean forAnnotationParameter;
  public final TypeParameterRef upperBound;

  public JavaTypeAttributes(TypeUsage usage,
                            JavaTypeFlexibility flexibility,
                            boolean isForAnnotationParameter, TypeParameterRef
      upperBoundOfTypeParameter) {
    // usage and flexibility are required. The annotation flag and upperBound take any value,
    // including a null bound.
    if (usage != null) {
      if (flexibility != null) {
        this.usage = usage;
        this.flexibility = flexibility;
        forAnnotationParameter = isForAnnotationParameter;
        upperBound = upperBoundOfTypeParameter;
        return;
      }
      Intrinsics.throwParameterIsNullException("flexibility");
      throw null;
    }
    Intrinsics.throwParameterIsNullException("howThisTypeIsUsed");
    throw null;
  }

  /**
   * Builds a new instance instead of mutating, so callers still holding the receiver see no
   * change.
   */
  public final JavaTypeAttributes withFlexibility(JavaTypeFlexibility flexibility) {
    if (flexibility != null) {
      TypeUsage currentUsage = usage;
      if (currentUsage == null) {
        Intrinsics.throwParameterIsNullException("howThisTypeIsUsed");
        throw null;
      }
      return new JavaTypeAttributes(currentUsage, flexibility, forAnnotationParameter, upperBound);
    } else {
      Intrinsics.throwParameterIsNullException("flexibility");
      throw null;
    }
  }

  public final boolean equals(Object obj) {
    // The same reference short-circuits to true before any field is read.
    if (this != obj) {
      if (obj instanceof JavaTypeAttributes) {
        JavaTypeAttributes other = (JavaTypeAttributes) obj;
        if (Intrinsics.areEqual(usage, other.usage) && Intrinsics
            .b(flexibility, other.flexibility) && forAnnotationParameter == other.forAnnotationParameter && Intrinsics
            .b(upperBound, other.upperBound)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  public final int hashCode() {
    TypeUsage usageValue = usage;
    // Uses a 31-multiplier fold: ((usage*31 + flexibility)*31 + flag)*31 + bound, with null fields
    // as 0 and the flag as 1 or 0. With every field hashing to 0 and the flag true, this gives
    // (0+1)*31 + 0 = 31.
    int result = (usageValue != null ? usageValue.hashCode() : 0) * 31;
    JavaTypeFlexibility flexibilityValue = flexibility;
    int partial = (result + (flexibilityValue != null ? flexibilityValue.hashCode() : 0)) * 31;
    int annotationFlag = forAnnotationParameter ? 1 : 0;
    result = (partial + annotationFlag) * 31;
    TypeParameterRef bound = upperBound;
    return result + (bound != null ? bound.hashCode() : 0);
  }

  public final String toString() {
    // Lists the fields under the constructor's parameter names, so usage appears as
    // howThisTypeIsUsed.
    StringBuilder builder = StringHelper.newBuilderWithString("JavaTypeAttributes(howThisTypeIsUsed=");
    builder.append(usage).append(", flexibility=");
    builder.append(flexibility).append(", isForAnnotationParameter=");
    builder.append(forAnnotationParameter).append(", upperBoundOfTypeParameter=");
    return builder.append(upperBound).append(")").toString();
  }
}
