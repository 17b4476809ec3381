/*
 * Kotlin one-argument callback that cancels the stored CancelSignal whenever it is invoked,
 * ignoring the throwable passed in, then returns Unit.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CancelHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
   public final CancelSignal job;

   public CancelHandler(CancelSignal job) {
      super(1);
      this.job = job;
   }

   @Override
   public Unit invoke(Throwable error) {
      this.job.cancel();
      return Unit.INSTANCE;
   }
}
