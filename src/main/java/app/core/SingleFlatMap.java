/*
 * subscribeActual wraps the downstream in a FlatMapMainObserver. That observer's onSuccess runs
 * the mapper and subscribes an InnerObserver to the returned source, which forwards that source's
 * success or error. Both observers use the main observer as one shared AtomicReference for the
 * current disposable, which dispose and isDisposed act on.
 */
package app.core;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Maps the success value of the source into a {@link ResultSource} and relays its result;
 * an empty source ends with a {@link NoSuchElementException}.
 */
public final class SingleFlatMap<T, R> extends Maybe<R> {

  public final ValueSource<T> source;
  public final Function<? super T, ? extends ResultSource<? extends R>> mapper;

  public SingleFlatMap(ValueSource<T> source, Function<? super T, ? extends ResultSource<? extends R>> mapper) {
    this.source = source;
    this.mapper = mapper;
  }

  @Override
  public void subscribeActual(MaybeObserver<? super R> observer) {
    source.subscribe(new FlatMapMainObserver<T, R>(observer, mapper));
  }

  /**
   * Extends AtomicReference so the observer itself is the disposable slot that onSubscribe fills
   * and that InnerObserver later passes to DisposableHelper.d.
   */
  public static final class FlatMapMainObserver<T, R> extends AtomicReference<Disposable2>
          implements MaybeObserverBase<T>, Disposable2 {

    public final MaybeObserver<? super R> downstream;
    public final Function<? super T, ? extends ResultSource<? extends R>> mapper;

    public FlatMapMainObserver(MaybeObserver<? super R> downstream, Function<? super T, ? extends ResultSource<? extends R>> mapper) {
      this.downstream = downstream;
      this.mapper = mapper;
    }

    @Override
    public void onSubscribe(Disposable2 d) {
      // The downstream receives this wrapper only when DisposableHelper.e accepts d.
      if (DisposableHelper.e(this, d)) {
        downstream.onSubscribe(this);
      }
    }

    @Override
    public void onSuccess(T value) {
      ResultSource<? extends R> ss;

      try {
        // A null from the mapper becomes a NullPointerException with this message. Like any mapper
        // failure, it is sent to onError after rethrowFatal sees it.
        ss = Objects.requireNonNull(mapper.apply(value), "The mapper returned a null SingleSource");
      } catch (Throwable e) {
        UiUtilsKt.rethrowFatal(e);
        onError(e);
        return;
      }

      // If dispose ran during the mapper call, the mapped source is never subscribed and the
      // downstream hears nothing more.
      if (!isDisposed()) {
        ss.subscribe(new InnerObserver<R>(this, downstream));
      }
    }

    @Override
    public void onError(Throwable e) {
      downstream.onError(e);
    }

    @Override
    public void onComplete() {
      // An empty source has no value to map, so the downstream gets a NoSuchElementException
      // rather than completion.
      downstream.onError(new NoSuchElementException());
    }

    @Override
    public void dispose() {
      DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
      return DisposableHelper.isDisposed(get());
    }
  }

  public static final class InnerObserver<R> implements MaybeObserver<R> {

    public final AtomicReference<Disposable2> current;
    public final MaybeObserver<? super R> downstream;

    /**
     * current is the FlatMapMainObserver that created this observer, so onSubscribe hands the
     * inner disposable to DisposableHelper.d together with that same slot.
     */
    public InnerObserver(AtomicReference<Disposable2> current, MaybeObserver<? super R> downstream) {
      this.current = current;
      this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Disposable2 d) {
      DisposableHelper.d(current, d);
    }

    @Override
    public void onSuccess(R value) {
      downstream.onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
      downstream.onError(e);
    }
  }
}
