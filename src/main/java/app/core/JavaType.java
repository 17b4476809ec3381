/*
 * Base class that wraps java.lang.reflect types, picking a subclass in wrapType from the kind of
 * type. Equality, hashing and the string form all come from the wrapped reflect type returned by
 * getReflectType, which each subclass supplies.
 */
package app.core;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Objects;

public abstract class JavaType implements TypeElement {
   /**
    * Checks are tried in order: a primitive class such as int.class gives a primitive wrapper, a
    * generic array type or array class such as String[].class gives an array wrapper, and a
    * wildcard gives a wildcard wrapper. Everything else, including ordinary classes and
    * parameterized types such as List<String>, becomes a classifier wrapper.
    */
   public static final JavaType wrapType(Type type) {
      JavaType wrapped;
      if (type instanceof Class && ((Class)type).isPrimitive()) {
         wrapped = new JavaPrimitiveType((Class)type);
      } else if (type instanceof GenericArrayType) {
         wrapped = new JavaArrayType(type);
      } else if (type instanceof Class && ((Class)type).isArray()) {
         wrapped = new JavaArrayType(type);
      } else if (type instanceof WildcardType) {
         wrapped = new JavaWildcardType((WildcardType)type);
      } else {
         wrapped = new JavaClassifierType(type);
      }

      return wrapped;
   }

   /**
    * Two wrappers are equal when their reflect types are equal, even if the wrapper subclasses
    * differ, which keeps equality consistent with hashCode.
    */
   @Override
   public boolean equals(Object other) {
      boolean result;
      if (other instanceof JavaType && Objects.equals(this.getReflectType(), ((JavaType)other).getReflectType())) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public int hashCode() {
      return this.getReflectType().hashCode();
   }

   @Override
   public String toString() {
      return getClass().getName() + ": " + getReflectType();
   }

   public abstract Type getReflectType();
}
