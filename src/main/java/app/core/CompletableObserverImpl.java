/*
 * Completion observer that keeps its upstream subscription in the inherited atomic reference and
 * treats the DISPOSED sentinel as its finished state.
 */
package app.core;

import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class CompletableObserverImpl extends AtomicReference<Disposable2> implements CompletionObserver, Disposable2 {
    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void onComplete() {
        // Ending in any way stores DISPOSED, so isDisposed reports true afterwards.
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void onError(Throwable error) {
        lazySet(DisposableHelper.DISPOSED);
        // No error handler is supplied, so the error is wrapped and routed to the global Rx error
        // hook.
        RxPlugins.onError(new OnErrorNotImplementedException(error));
    }

    @Override
    public void onSubscribe(Disposable2 disposable) {
        DisposableHelper.e(this, disposable);
    }
}
