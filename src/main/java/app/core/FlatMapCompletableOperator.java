/*
 * Maps each upstream item to a CompletableSource, runs all of them at once and ignores their
 * results, so downstream receives no onNext calls. The main observer keeps an atomic count of
 * active sources, and every completion decrements it. This covers upstream and each
 * InnerCompletableObserver, and the decrement that reaches zero emits the terminal signal. Errors
 * gather in a shared AtomicThrowable. delayErrors chooses between waiting for every source and
 * failing at the first error.
 */
package app.core;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class FlatMapCompletableOperator<T> extends AbstractObservableWithUpstream<T, T> {
  public final boolean delayErrors;
  public final Function<? super T, ? extends CompletableSource> mapper;

  public FlatMapCompletableOperator(
      ObservableSource<T> source,
      Function<? super T, ? extends CompletableSource> mapper,
      boolean delayErrors) {
    super(source);
    this.mapper = mapper;
    this.delayErrors = delayErrors;
  }

  @Override
  public void subscribeActual(Observer2<? super T> observer) {

    source.subscribe(new FlatMapCompletableMainObserver<>(observer, mapper, delayErrors));
  }

  public static final class FlatMapCompletableMainObserver<T> extends RejectingOfferQueue<T>
      implements Observer2<T> {
    public final Observer2<? super T> downstream;
    public volatile boolean disposed;
    public final boolean delayErrors;
    public final AtomicThrowable errors;
    public final CompositeDisposable observers;
    public final Function<? super T, ? extends CompletableSource> mapper;
    public Disposable2 upstream;

    public FlatMapCompletableMainObserver(
        Observer2<? super T> observer,
        Function<? super T, ? extends CompletableSource> mapper,
        boolean delayErrors) {
      this.downstream = observer;
      this.mapper = mapper;
      this.delayErrors = delayErrors;
      this.errors = new AtomicThrowable();
      this.observers = new CompositeDisposable();
      // The count starts at 1 for upstream itself. Example: two items raise it to 3, upstream
      // completing lowers it to 2, and the second inner completion reaches 0 and emits.
      lazySet(1);
    }

    // Observer:
    @Override
    public void onNext(T value) {
      CompletableSource source;
      try {
        CompletableSource completableSource = this.mapper.apply(value);
        Objects.requireNonNull(
            completableSource, "The mapper returned a null CompletableSource");
        source = completableSource;
      } catch (Throwable th) {
        UiUtilsKt.rethrowFatal(th);
        this.upstream.dispose();
        onError(th);
        return;
      }
      // The count is raised before subscribing, so an inner source that completes synchronously
      // cannot drop it to zero early.
      getAndIncrement();
      InnerCompletableObserver innerCompletableObserver = new InnerCompletableObserver();
      // Subscription is skipped once the observer is disposed or when observers.add returns false.
      if (!this.disposed && this.observers.add(innerCompletableObserver)) {
        source.subscribe(innerCompletableObserver);
      }
    }

    @Override
    public void onError(Throwable th) {
      if (this.errors.addThrowable(th)) {
        if (this.delayErrors) {
          // With delayErrors an error counts as one finished source, and downstream gets
          // errors.terminate() only when the last source ends.
          if (decrementAndGet() == 0) {
            Throwable throwable = this.errors.terminate();
            this.downstream.onError(throwable);
            return;
          }
          return;
        }
        dispose();
        // getAndSet(0) lets only the first failing path see a positive count, so downstream gets
        // at most one onError.
        if (getAndSet(0) > 0) {
          Throwable throwable2 = this.errors.terminate();
          this.downstream.onError(throwable2);
          return;
        }
        return;
      }
      // An error that addThrowable refuses goes to LazyKt.onError instead of downstream.
      LazyKt.onError(th);
    }

    @Override
    public void onComplete() {
      // The last finisher emits onError if any delayed error was collected, otherwise onComplete.
      if (decrementAndGet() == 0) {
        Throwable throwable = this.errors.terminate();
        if (throwable != null) {
          this.downstream.onError(throwable);
        } else {
          this.downstream.onComplete();
        }
      }
    }

    @Override
    public void onSubscribe(Disposable2 disposable) {
      if (DisposableHelper.validate(this.upstream, disposable)) {
        this.upstream = disposable;
        this.downstream.onSubscribe(this);
      }
    }

    // Disposable:
    @Override
    public void dispose() {
      this.disposed = true;
      this.upstream.dispose();
      this.observers.dispose();
    }

    @Override
    public boolean isDisposed() {
      return this.upstream.isDisposed();
    }

    // Queue
    @Override
    public int requestFusion(int i) {
      // Keeps only bit 2 of the requested mode; poll returns null and isEmpty returns true, so a
      // fusing consumer receives no items.
      return i & 2;
    }

    @Override
    public T poll() throws Exception {
      return null;
    }

    @Override
    public boolean isEmpty() {
      return true;
    }

    @Override
    public void clear() {}

    /**
     * Removes itself from observers before forwarding its signal, so the composite holds only
     * running sources.
     */
    public final class InnerCompletableObserver extends AtomicReference<Disposable2>
        implements CompletableObserver, Disposable2 {
      public InnerCompletableObserver() {}

      @Override
      public void onSubscribe(Disposable2 d) {
        DisposableHelper.e(this, d);
      }

      @Override
      public void onError(Throwable th) {
        FlatMapCompletableMainObserver.this.observers.delete(this);
        FlatMapCompletableMainObserver.this.onError(th);
      }

      @Override
      public void onComplete() {
        FlatMapCompletableMainObserver.this.observers.delete(this);
        FlatMapCompletableMainObserver.this.onComplete();
      }

      @Override
      public void dispose() {
        DisposableHelper.dispose(this);
      }

      @Override
      public boolean isDisposed() {
        return DisposableHelper.isDisposed((Disposable2) get());
      }
    }
  }
}
