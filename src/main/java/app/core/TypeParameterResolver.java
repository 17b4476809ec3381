/*
 * Maps a Java type parameter to a TypeSubstitution. The nested singleton resolver returns null for
 * every non-null parameter and reports a null argument through
 * Intrinsics.throwParameterIsNullException.
 */
package app.core;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaTypeParameter;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution;

/**
 * 泛型参数解析器：
 */
public interface TypeParameterResolver {

  TypeSubstitution resolve(JavaTypeParameter javaTypeParameter);

  static final class NoOpTypeParameterResolver implements TypeParameterResolver {
    public static final TypeParameterResolver.NoOpTypeParameterResolver INSTANCE;

    @Override
    public TypeSubstitution resolve(JavaTypeParameter javaTypeParameter) {
      if (javaTypeParameter == null) {
        Intrinsics.throwParameterIsNullException("javaTypeParameter");
        throw null;
      } else {
        return null;
      }
    }

    static {
      // Built once in the static initializer, so INSTANCE is set before the class is first used.
      TypeParameterResolver.NoOpTypeParameterResolver instance = new TypeParameterResolver.NoOpTypeParameterResolver();
      INSTANCE = instance;
    }
  }
}
