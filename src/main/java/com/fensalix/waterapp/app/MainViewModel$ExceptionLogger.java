package com.fensalix.waterapp.app;

import app.core.Consumer;
import common.Timber;

/**
 * Error handler for completeTasks, passing the error to Timber.
 */
public final class MainViewModel$ExceptionLogger<T> implements Consumer {

    public static final MainViewModel$ExceptionLogger INSTANCE = new MainViewModel$ExceptionLogger<>();

    @Override
    public void accept(Object th) {
        Timber.TREE_OF_SOULS.c((Throwable) th);
    }
}
