package com.fensalix.waterapp.feature.stats;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

/**
 * Error handler for the chart subscription. It passes the throwable on to Timber and emits nothing.
 */
public final class ErrorLogger<T> implements Consumer<Object> {
    public static final ErrorLogger INSTANCE = new ErrorLogger<>();


    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        Timber.e(th);
    }
}
