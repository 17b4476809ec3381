package app.core;

import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Kotlin's reflection factory under the short names the code calls.
 */
public final class fw4 {
   public static KClass a(Class<?> javaClass) {
      return Reflection.getOrCreateKotlinClass(javaClass);
   }

   public static gx4 e(yv4 property) {
      Reflection.property1((PropertyReference1) property);
      return property;
   }
}
