package app.core;

import io.reactivex.functions.Consumer;
import timber.log.Timber;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Logs a failed tag save and runs the picker's error callback.
 */
public final class TagSaveErrorConsumer<T> implements Consumer<Throwable> {
   public final Function0<Unit> onError;

   public TagSaveErrorConsumer(Function0<Unit> onError) {
      this.onError = onError;
   }

   @Override
   public void accept(Throwable error) {
      Timber.d(error, "Tag not saved");
      this.onError.invoke();
   }
}
