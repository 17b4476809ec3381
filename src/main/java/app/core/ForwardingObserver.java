package app.core;

import app.core.bh;
import app.core.pv4;

public final class ForwardingObserver<T>
   implements bh {

   public final NonNullValueHolder target;

   public ForwardingObserver(NonNullValueHolder target) {
      this.target = target;
   }

   @Override
   public final void a(Object value) {
      NonNullValueHolder target = this.target;
      // A null value never reaches the holder; it ends in a throw instead.
      if (value == null) {
         pv4.g();
         throw null;
      }
      target.setValue(value);
   }
}
