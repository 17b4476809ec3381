package app.core;

import app.core.ck4;
import app.core.jl4;

/**
 * Passes an image download failure on to the atlas emitter. The error must be a Throwable.
 */
public final class AtlasDownloadErrorConsumer<T> implements jl4 {
    public void e(Object error) {
        ck4 target = emitter;

        Throwable throwable = (Throwable)error;
        target.a(throwable);
    }

    public final ck4 emitter;

    public AtlasDownloadErrorConsumer(ck4 emitter) {
        this.emitter = emitter;
    }
}
