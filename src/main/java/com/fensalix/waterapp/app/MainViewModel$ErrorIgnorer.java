package com.fensalix.waterapp.app;

import io.reactivex.functions.Consumer;

/**
 * Swallows errors for the session stream and the reminder check.
 */
public final class MainViewModel$ErrorIgnorer<T> implements Consumer {

    public static final MainViewModel$ErrorIgnorer IGNORE_SESSION_ERROR = new MainViewModel$ErrorIgnorer<>(0);
    public static final MainViewModel$ErrorIgnorer IGNORE_REMINDER_ERROR = new MainViewModel$ErrorIgnorer<>(1);

    public final int kind;

    @Override
    public final void accept(Object error) {
        // No op for both instances
        if (kind != 0 && kind != 1) {
            // Any kind other than 0 or 1 throws NullPointerException.
            throw null;
        }
    }

    public MainViewModel$ErrorIgnorer(int kind) {
        this.kind = kind;
    }
}
