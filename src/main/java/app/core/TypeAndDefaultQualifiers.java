/*
 * Value pair of a Kotlin type and its default Java type qualifiers, with equality, hashing and
 * text all built from both fields.
 */
package app.core;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.jvm.internal.Intrinsics;

public final class TypeAndDefaultQualifiers {
  public final JavaTypeQualifiers defaultQualifiers;
  public final KotlinType type;

  public TypeAndDefaultQualifiers(
      KotlinType type, JavaTypeQualifiers defaultQualifiers) {
    this.type = type;
    this.defaultQualifiers = defaultQualifiers;
  }


  @Override
  public boolean equals(Object other) {
    // The same reference is equal at once; otherwise both fields must match, nulls included.
    if (this != other) {
      if (other instanceof app.core.TypeAndDefaultQualifiers) {
        app.core.TypeAndDefaultQualifiers that = (app.core.TypeAndDefaultQualifiers) other;

        if (Intrinsics.areEqual(this.type, that.type) && Intrinsics.areEqual(this.defaultQualifiers, that.defaultQualifiers)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }


  @Override
  public int hashCode() {
    KotlinType type = this.type;
    // A null field hashes as 0; a type hash of 2 and a qualifiers hash of 5 give 2 * 31 + 5 = 67.
    int result = (type != null ? type.hashCode() : 0) * 31;
    JavaTypeQualifiers qualifiers = this.defaultQualifiers;
    return result + (qualifiers != null ? qualifiers.hashCode() : 0);
  }


  @Override
  public String toString() {
    return "TypeAndDefaultQualifiers(type=" + this.type + ", defaultQualifiers=" + this.defaultQualifiers + ")";
  }
}
