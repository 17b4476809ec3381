package com.fensalix.waterapp.feature.sync;

import app.core.gl4;

/**
 * Success callback for the config sync. Nothing follows a completed sync.
 */
public final class NoOpAction implements gl4 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public final void run() {
    }
}
