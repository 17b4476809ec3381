/*
 * Completion action whose run() does nothing, used where success needs no follow-up.
 */
package com.fensalix.waterapp.feature.sync;

import io.reactivex.functions.Action;

public final class NoOpAction implements Action {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public final void run() {
    }
}
