/*
 * Forwards an error from AtlasDownloader's inner image download to the outer CompletableEmitter,
 * casting it to Throwable so the failure reaches the subscriber.
 */
package app.core;

import io.reactivex.CompletableEmitter;
import io.reactivex.functions.Consumer;

public final class AtlasDownloadErrorConsumer<T> implements Consumer {
    public void accept(Object error) {
        CompletableEmitter target = emitter;

        Throwable throwable = (Throwable)error;
        target.onError(throwable);
    }

    public final CompletableEmitter emitter;

    public AtlasDownloadErrorConsumer(CompletableEmitter emitter) {
        this.emitter = emitter;
    }
}
