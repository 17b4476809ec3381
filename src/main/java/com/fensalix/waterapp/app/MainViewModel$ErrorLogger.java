package com.fensalix.waterapp.app;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Error handler for loadTasks, passing the error to Timber.
 */
public final class MainViewModel$ErrorLogger<T> implements Consumer {

    public static final MainViewModel$ErrorLogger LOG_ERROR = new MainViewModel$ErrorLogger<>();

    @Override
    public void accept(Object t) {
        Timber.e((Throwable) t);
    }
}
