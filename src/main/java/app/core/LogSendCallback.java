/*
 * Error handler for sending logs: it logs the throwable through Timber and reports the failure to
 * a two-argument callback held in target, passing false and the throwable's text.
 */
package app.core;

import io.reactivex.functions.Consumer;
import timber.log.Timber;
import kotlin.jvm.functions.Function2;

public final class LogSendCallback<T> implements Consumer<Throwable> {

    public final Object target;
    public final int kind;

    public LogSendCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Throwable throwable) {
        Boolean result = Boolean.FALSE;
        // Kinds 0 and 1 take the same steps; any other kind throws NullPointerException.
        switch (kind) {
            case 0:
                Throwable it = throwable;
                Timber.e(it, "Failed to send logs.", new Object[0]);
                ((Function2) target).invoke(result, it.toString());
                return;
            case 1:
                it = throwable;
                Timber.e(it, "Failed to send logs.", new Object[0]);
                ((Function2) target).invoke(result, it.toString());
                return;
            default:
                throw null;
        }
    }
}
