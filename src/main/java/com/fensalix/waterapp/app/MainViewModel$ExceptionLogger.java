package com.fensalix.waterapp.app;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Error handler for completeTasks, passing the error to Timber.
 */
public final class MainViewModel$ExceptionLogger<T> implements Consumer {

    public static final MainViewModel$ExceptionLogger INSTANCE = new MainViewModel$ExceptionLogger<>();

    @Override
    public void accept(Object th) {
        Timber.e((Throwable) th);
    }
}
