package app.core;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Hands each non-null value of a source on to a NonNullValueHolder.
 */
public final class ForwardingObserver<T>
   implements Observer {

   public final NonNullValueHolder target;

   public ForwardingObserver(NonNullValueHolder target) {
      this.target = target;
   }

   @Override
   public final void onChanged(Object value) {
      NonNullValueHolder target = this.target;
      // A null value never reaches the holder; it ends in a throw instead.
      if (value == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      target.setValue(value);
   }
}
