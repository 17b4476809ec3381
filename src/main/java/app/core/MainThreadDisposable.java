/*
 * Makes disposal happen once and on the Android main thread: the first dispose() clears the click
 * listener of the view this instance holds as a ClickObservable.Listener, either inline on the
 * main looper or scheduled through AndroidSchedulers.mainThread().
 */
package app.core;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MainThreadDisposable implements Disposable2 {
    public final AtomicBoolean disposed = new AtomicBoolean();

    @Override
    public final boolean isDisposed() {
        return this.disposed.get();
    }

    @Override
    public final void dispose() {
        // Later or concurrent calls find the flag already true and do nothing.
        if (this.disposed.compareAndSet(false, true)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ((ClickObservable.Listener) this).view.setOnClickListener(null);
            } else {
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        ((ClickObservable.Listener) MainThreadDisposable.this).view.setOnClickListener(null);
                    }
                });
            }

        }
    }
}
