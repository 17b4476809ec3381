package app.core;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import io.reactivex.functions.Consumer;

/**
 * Once the task is snoozed, removes the notification of the reminder that was snoozed.
 */
public final class SnoozeConsumer implements Consumer<Object> {
    public final Context context;
    public final long taskId;

    public SnoozeConsumer(Context context, long taskId) {
        this.context = context;
        this.taskId = taskId;
    }

    @Override
    public void accept(Object result) {
        NotificationManagerCompat.from(context).cancel((int) taskId);
    }
}
