package core;

import io.reactivex.Completable;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Ref;

/**
 * Folds the server time of one download (0 tags, 1 tasks, 2 checklists) into the run's sync time,
 * which keeps the earliest of them.
 */
public final class SyncTimeStep<T, R> implements Function<Long, Completable> {
   public final int step;
   public final Ref.LongRef syncTime;

   public SyncTimeStep(int step, Ref.LongRef syncTime) {
      this.step = step;
      this.syncTime = syncTime;
   }

   @Override
   public Completable apply(Long serverTime) {
      this.syncTime.element = Math.min(this.syncTime.element, serverTime);
      return Completable.complete();
   }
}
