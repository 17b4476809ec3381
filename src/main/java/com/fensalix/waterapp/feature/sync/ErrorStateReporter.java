/*
 * Handles a failed sync by publishing Failure and then Idle on the shared
 * ResourceSyncService.stateSubject; the error value itself is never inspected.
 */
package com.fensalix.waterapp.feature.sync;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

public final class ErrorStateReporter<T> implements Consumer {
    public static final ErrorStateReporter INSTANCE = new ErrorStateReporter<>();

    public ErrorStateReporter() {
    }

    @Override
    public void accept(Object error) {
        BehaviorSubject<State> stateSubject = ResourceSyncService.stateSubject;

        stateSubject.onNext(State.Failure);
        // A BehaviorSubject replays only its latest value, so subscribers arriving later receive
        // Idle.
        stateSubject.onNext(State.Idle);
    }
}
