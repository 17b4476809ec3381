package core;

import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Turns one checklist request into a list of its results, empty when the request failed and fell
 * back to nothing, so the other checklists go on.
 */
public final class ErrorFallback<T> implements Function<Maybe<T>, Single<List<T>>> {
   public static final ErrorFallback INSTANCE = new ErrorFallback<>();

   @Override
   public Single<List<T>> apply(Maybe<T> request) {
      return request.toObservable().toList();
   }
}
