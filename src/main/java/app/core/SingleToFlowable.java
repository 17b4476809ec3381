/*
 * Adapts a single source to a flowable. Each subscriber gets an observer that subscribes to the
 * source and hands itself downstream as the subscription. That observer completes with the one
 * success value or forwards the error.
 */
package app.core;

import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Exposes a single source as a flowable that emits its one value.
 *
 * @param <T> the value type
 */
public final class SingleToFlowable<T> extends FlowableBase<T> {

  public final SingleSource2<? extends T> source;

  public SingleToFlowable(SingleSource2<? extends T> source) {
    this.source = source;
  }

  @Override
  public void subscribeActual(StreamSubscriber<? super T> s) {
    source.subscribe(new SingleToFlowableObserver<T>(s));
  }

  public static final class SingleToFlowableObserver<T> extends ScalarSubscriptionBase<T>
      implements SingleObserver2<T> {

    public Disposable2 upstream;

    public SingleToFlowableObserver(StreamSubscriber<? super T> downstream) {
      super(downstream);
    }

    @Override
    public void onError(Throwable e) {
      downstream.onError(e);
    }

    @Override
    public void cancel() {
      // Cancelling downstream also disposes the source subscription.
      super.cancel();
      upstream.dispose();
    }

    @Override
    public void onSubscribe(Disposable2 d) {
      // validate refuses a second subscription, so the downstream is notified only once.
      if (DisposableHelper.validate(this.upstream,  d)) {
        this.upstream = d;

        downstream.onSubscribe(this);
      }
    }

    @Override
    public void onSuccess(T t) {
      complete(t);
    }
  }
}
