package com.fensalix.waterapp.feature.sync;

import app.core.jl4;

public final class ProcessingStateReporter<T> implements jl4 {
    public static final ProcessingStateReporter INSTANCE = new ProcessingStateReporter<>();

    public ProcessingStateReporter() {
    }

    @Override
    public void e(Object disposable) {
        // The received argument is ignored; only the Processing state is published.
        ResourceSyncService.stateSubject.f(State.Processing);
    }
}
