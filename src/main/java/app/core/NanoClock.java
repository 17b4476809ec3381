/*
 * A TickSource that reads System.nanoTime, a monotonic clock suited to measuring intervals rather
 * than wall time.
 */
package app.core;

public final class NanoClock extends TickSource {
    public static final NanoClock INSTANCE = new NanoClock();

    @Override // app.core.TickSource
    public long read() {
        return System.nanoTime();
    }
}
