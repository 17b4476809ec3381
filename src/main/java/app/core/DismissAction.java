/*
 * Callback with no arguments that first runs the outer object's onDismiss callback, if one is set,
 * and then calls dismiss(false, false) on that same outer object.
 */
package app.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissAction extends Lambda<Unit> implements Function0<Unit> {
   public final DismissHandler owner;

   public DismissAction(DismissHandler owner) {
      super(0);
      this.owner = owner;
   }

   @Override
   public Unit b() {
      Function0<Unit> callback = this.owner.outer.onDismiss;
      if (callback != null) {
         callback.b();
      }

      this.owner.outer.dismiss(false, false);
      return Unit.a;
   }
}
