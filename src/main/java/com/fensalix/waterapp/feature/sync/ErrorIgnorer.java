package com.fensalix.waterapp.feature.sync;

import app.core.jl4;

/**
 * Error callback that discards the throwable, so sync failures leave no trace.
 */
public final class ErrorIgnorer<T> implements jl4 {
    public static final ErrorIgnorer INSTANCE = new ErrorIgnorer<>();

    @Override
    public void e(Object obj) {
        Throwable th = (Throwable) obj;
    }
}
