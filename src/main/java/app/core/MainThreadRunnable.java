package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Runs a callback when the main looper gets to it. */
public final class MainThreadRunnable implements Runnable {
    public final Function0<Unit> callback;

    public MainThreadRunnable(Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.invoke();
    }
}
