package app.core;

import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty1;

/**
 * Kotlin's reflection factory under the short names the code calls.
 */
public final class fw4 {
   public static KClass a(Class<?> javaClass) {
      return Reflection.getOrCreateKotlinClass(javaClass);
   }

   public static KProperty1 e(PropertyReference1Impl property) {
      Reflection.property1((PropertyReference1) property);
      return property;
   }
}
