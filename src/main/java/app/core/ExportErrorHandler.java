/*
 * Logs the throwable at error level under the "Export" tag; one stateless INSTANCE can be passed
 * wherever a handler is needed.
 */
package app.core;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Logs an export that failed.
 */
public final class ExportErrorHandler implements Consumer<Throwable> {
    public static final ExportErrorHandler INSTANCE = new ExportErrorHandler();

    @Override
    public void accept(Throwable error) {
        Timber.tag("Export").e(error);
    }
}
