/*
 * Turns an observable source into a maybe. Each observer keeps at most one value: on completion it
 * succeeds with that value or completes empty if none arrived, and it fails as soon as a second
 * value comes. Once the done flag is set, later signals are ignored, and later errors go to
 * ErrorReporter.
 */
package app.core;

import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Signals success with 0 or 1 value coming from the main source.
 *
 * @param <T> the value type
 */
public final class SingleToMaybe<T> extends MaybeBase<T> {

  public final ObservableSource2<T> source;

  public SingleToMaybe(final ObservableSource2<T> source) {
    this.source = source;
  }

  @Override
  public void subscribeActual(final MaybeObserverBase<? super T> observer) {
    source.subscribe(new SingleToMaybeObserver<T>(observer));
  }
  public static final class SingleToMaybeObserver<T>
      implements Observer2<T>, Disposable2 {

    public final MaybeObserverBase<? super T> downstream;

    public Disposable2 upstream;

    public boolean done;

    /**
     * A null here means nothing has been received yet, which is how a second item is detected.
     */
    public T value;

    public SingleToMaybeObserver(final MaybeObserverBase<? super T> observer) {
      this.downstream = observer;
    }

    @Override
    public void dispose() {
      upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
      return upstream.isDisposed();
    }

    @Override
    public void onSubscribe(final Disposable2 d) {
      if (DisposableHelper.validate(this.upstream,  d)) {
        this.upstream = d;

        downstream.onSubscribe(this);
      }
    }

    @Override
    public void onNext(final T t) {
      if (done) {
        return;
      }
      // Example: items A then B arrive. A is stored, then B disposes upstream and signals
      // IllegalArgumentException, and a later onComplete is ignored because done is set.
      if (value != null) {
        done = true;
        upstream.dispose();
        downstream.onError(new IllegalArgumentException(
            "Sequence contains more than one element!"));
        return;
      }

      value = t;
    }

    @Override
    public void onError(final Throwable e) {
      if (done) {
        // An error after termination cannot be sent downstream again, so it is reported globally
        // instead.
        ErrorReporter.report(e);
      } else {
        done = true;
        downstream.onError(e);
      }
    }

    @Override
    public void onComplete() {
      if (done) {
        return;
      }
      done = true;

      T v = value;

      if (v != null) {
        // The reference is cleared before signaling success.
        value = null;

        downstream.onSuccess(v);
      } else {
        downstream.onComplete();
      }
    }
  }
}
