/*
 * Completes the outer CompletableEmitter when AtlasDownloader's inner image download finishes.
 */
package app.core;

import io.reactivex.CompletableEmitter;
import io.reactivex.functions.Action;

public final class AtlasDownloadCompleteAction implements Action {
    public final void run() {
        emitter.onComplete();
    }

    public final CompletableEmitter emitter;

    public AtlasDownloadCompleteAction(CompletableEmitter emitter) {
        this.emitter = emitter;
    }
}
