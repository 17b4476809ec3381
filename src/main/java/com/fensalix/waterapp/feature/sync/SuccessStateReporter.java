package com.fensalix.waterapp.feature.sync;

import app.core.gl4;
import app.core.rr4;

public final class SuccessStateReporter implements gl4 {
    public static final SuccessStateReporter INSTANCE = new SuccessStateReporter();

    public SuccessStateReporter() {
    }

    @Override
    public final void run() {
        rr4<State> stateSubject = ResourceSyncService.stateSubject;
        // Success is followed at once by Idle, leaving the subject ready for the next run.
        stateSubject.f(State.Success);
        stateSubject.f(State.Idle);
    }
}
