/*
 * Error callback for reminder delivery: casts the received item to Throwable and logs it at debug
 * level with a fixed message.
 */
package com.fensalix.waterapp.feature.task.reminder;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class ReminderErrorLogger implements Consumer {

    public static final ReminderErrorLogger INSTANCE = new ReminderErrorLogger();

    @Override
    public void accept(Object item) {
        Throwable cause = (Throwable) item;
        Timber.d(cause, "Failed to send reminder notification.");
    }
}
