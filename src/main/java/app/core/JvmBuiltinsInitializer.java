/*
 * Acts as a zero-argument Kotlin function that reads owner.builtIns through the held
 * BuiltInsHolder on every invoke. It throws AssertionError while that field is still null, so
 * callers must invoke it only after the field has been set.
 */
package app.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class JvmBuiltinsInitializer extends Lambda<OwnerModule> implements Function0<OwnerModule> {
   public final BuiltInsHolder outer;

   public JvmBuiltinsInitializer(BuiltInsHolder outer) {
      super(0);
      this.outer = outer;
   }

   @Override
   public Object invoke() {
      OwnerModule module = this.outer.owner.builtIns;
      if (module == null) {
         throw new AssertionError("JvmBuiltins has not been initialized properly");
      } else {
         return module;
      }
   }
}
