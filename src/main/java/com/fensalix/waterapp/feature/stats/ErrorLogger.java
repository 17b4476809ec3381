package com.fensalix.waterapp.feature.stats;

import app.core.jl4;
import app.core.y86;

/**
 * Error handler for the chart subscription. It passes the throwable on to y86.d and emits nothing.
 */
public final class ErrorLogger<T> implements jl4 {
    public static final ErrorLogger INSTANCE = new ErrorLogger<>();


    @Override
    public void e(Object obj) {
        Throwable th = (Throwable) obj;
        y86.d.c(th);
    }
}
