package app.core;

import io.reactivex.functions.Consumer;

/**
 * Takes a stream's result and does nothing with it.
 */
public final class IgnoreResult<T> implements Consumer<T> {
   public static final IgnoreResult INSTANCE = new IgnoreResult();

   @Override
   public void accept(T value) {
   }
}
