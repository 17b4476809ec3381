package com.fensalix.waterapp.feature.task.reminder;

import app.core.Consumer;

import app.core.y86;

/**
 * Failures while loading the task are logged and swallowed, so no notification appears. Items must
 * be Throwable.
 */
public final class ReminderErrorLogger implements Consumer {

    public static final ReminderErrorLogger INSTANCE = new ReminderErrorLogger();

    @Override
    public void accept(Object item) {
        Throwable cause = (Throwable) item;
        y86.d.d(cause, "Failed to send reminder notification.", new Object[0]);
    }
}
