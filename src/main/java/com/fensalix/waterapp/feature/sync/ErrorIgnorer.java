/*
 * Error consumer that casts the throwable and discards it, so failures end silently.
 */
package com.fensalix.waterapp.feature.sync;

import io.reactivex.functions.Consumer;

public final class ErrorIgnorer<T> implements Consumer {
    public static final ErrorIgnorer INSTANCE = new ErrorIgnorer<>();

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
    }
}
