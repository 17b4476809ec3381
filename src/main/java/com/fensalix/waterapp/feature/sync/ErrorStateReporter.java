package com.fensalix.waterapp.feature.sync;

import app.core.jl4;
import app.core.rr4;

public final class ErrorStateReporter<T> implements jl4 {
    public static final ErrorStateReporter INSTANCE = new ErrorStateReporter<>();

    public ErrorStateReporter() {
    }

    @Override
    public void e(Object error) {
        rr4<State> stateSubject = ResourceSyncService.stateSubject;

        // Failure is followed at once by Idle, so the subject does not stay in Failure; the error
        // itself is dropped.
        stateSubject.f(State.Failure);
        stateSubject.f(State.Idle);
    }
}
