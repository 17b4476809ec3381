package app.core;

import app.core.ck4;
import app.core.gl4;

/**
 * Completes the atlas emitter once the image download has finished.
 */
public final class AtlasDownloadCompleteAction implements gl4 {
    public final void run() {
        emitter.b();
    }

    public final ck4 emitter;

    public AtlasDownloadCompleteAction(ck4 emitter) {
        this.emitter = emitter;
    }
}
