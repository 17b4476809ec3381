package app.core;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import io.reactivex.functions.Action;

/**
 * Once the task is marked done from its reminder, removes that reminder's notification.
 */
public final class MarkAsDoneConsumer implements Action {
    public final Context context;
    public final long taskId;

    public MarkAsDoneConsumer(Context context, long taskId) {
        this.context = context;
        this.taskId = taskId;
    }

    @Override
    public void run() {
        // The reminder was posted under the task id cut to an int.
        NotificationManagerCompat.from(context).cancel((int) taskId);
    }
}
