/*
 * Subscribe hook for the sync chain: when the chain is subscribed it publishes Processing on
 * ResourceSyncService.stateSubject, and the disposable argument is unused.
 */
package com.fensalix.waterapp.feature.sync;

import io.reactivex.functions.Consumer;

public final class ProcessingStateReporter<T> implements Consumer {
    public static final ProcessingStateReporter INSTANCE = new ProcessingStateReporter<>();

    public ProcessingStateReporter() {
    }

    @Override
    public void accept(Object disposable) {
        ResourceSyncService.stateSubject.onNext(State.Processing);
    }
}
