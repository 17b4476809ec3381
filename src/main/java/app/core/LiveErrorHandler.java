/*
 * Error consumer that disposes the Live first, then hands the throwable to its error listener.
 */
package app.core;

import com.shundaojia.live.Live;

public final class LiveErrorHandler implements Consumer {

    public final Live live;

    public LiveErrorHandler(Live live) {
        this.live = live;
    }

    @Override
    public final void accept(Object obj) {
        Live live = this.live;
        Throwable th = (Throwable) obj;
        live.dispose();
        live.errorListener.onError(th);
    }
}
