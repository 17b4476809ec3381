/*
 * Completion hook for the whole sync chain: publishes Success, then Idle, on
 * ResourceSyncService.stateSubject, so later subscribers, who receive only the latest value, see
 * Idle.
 */
package com.fensalix.waterapp.feature.sync;

import io.reactivex.functions.Action;
import io.reactivex.subjects.BehaviorSubject;

public final class SuccessStateReporter implements Action {
    public static final SuccessStateReporter INSTANCE = new SuccessStateReporter();

    public SuccessStateReporter() {
    }

    @Override
    public final void run() {
        BehaviorSubject<State> stateSubject = ResourceSyncService.stateSubject;
        stateSubject.onNext(State.Success);
        stateSubject.onNext(State.Idle);
    }
}
