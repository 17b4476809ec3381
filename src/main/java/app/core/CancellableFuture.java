/*
 * CompletableFuture that also fires a CancelSignal when cancelled with interruption allowed.
 */
package app.core;

import java.util.concurrent.CompletableFuture;

public class CancellableFuture extends CompletableFuture {
    public final CancelSignal canceller;

    public CancellableFuture(RequestParts.Builder builder, CancelSignal cancelSignal) {
        super();
        this.canceller = cancelSignal;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // The signal fires before the future is cancelled; cancel(false) only cancels the future
        // itself.
        if (mayInterruptIfRunning) {
            this.canceller.cancel();
        }
        return super.cancel(mayInterruptIfRunning);
    }
}
