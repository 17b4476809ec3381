/*
 * Runs a clone of the source call synchronously on each subscription, emits its single
 * HttpResponse and then completes. The CallDisposable handed to the observer wraps that same
 * clone, so disposing it cancels the call. Each emission step first checks the disposed flag.
 */
package app.core;

import io.reactivex.exceptions.CompositeException;

public final class CallObservable<T> extends Observable2<HttpResponse<T>> {
  public final CancelSignal<T> source;

  public CallObservable(CancelSignal<T> source) {
    this.source = source;
  }

  @Override public void subscribeActual(final Observer2<? super HttpResponse<T>> observer) {
    // Clone the call for each new observer.
    CancelSignal<T> call = source.clone();
    CallDisposable disposable = new CallDisposable(call);
    observer.onSubscribe(disposable);
    if (disposable.isDisposed()) {
      return;
    }

    boolean terminated = false;
    try {
      HttpResponse<T> response = call.execute();
      if (!disposable.isDisposed()) observer.onNext(response);
      if (!disposable.isDisposed()) {
        // Set before onComplete so that an exception thrown from the observer's onComplete goes to
        // LazyKt.onError rather than to a second terminal onError.
        terminated = true;
        observer.onComplete();
      }
    } catch (Throwable t) {
      UiUtilsKt.rethrowFatal(t);
      if (terminated) {
        LazyKt.onError(t);
      } else if (!disposable.isDisposed()) {
        try {
          observer.onError(t);
        } catch (Throwable inner) {
          UiUtilsKt.rethrowFatal(inner);
          // The call failure and the observer's own onError failure are kept together in one
          // CompositeException.
          LazyKt.onError(new CompositeException(t, inner));
        }
      }
    }
  }

  public static final class CallDisposable implements Disposable2 {
    public final CancelSignal<?> call;
    public volatile boolean disposed;

    public CallDisposable(final CancelSignal<?> call) {
      this.call = call;
    }

    @Override public void dispose() {
      disposed = true;
      call.cancel();
    }

    @Override public boolean isDisposed() {
      return disposed;
    }
  }
}
