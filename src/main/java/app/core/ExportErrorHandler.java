package app.core;

import io.reactivex.functions.Consumer;

/**
 * Logs an export that failed.
 */
public final class ExportErrorHandler implements Consumer<Throwable> {
    public static final ExportErrorHandler INSTANCE = new ExportErrorHandler();

    @Override
    public void accept(Throwable error) {
        AppLogger.tag("Export").logError(error);
    }
}
