/*
 * Consumes tasks and posts a reminder notification showing the title and memo, but only for an
 * available task whose location trigger state equals the one fixed at construction. Tapping it
 * fires an activity intent built for the task id, and its single action broadcasts a mark-as-done
 * intent. The task id, cast to int, is the request code of both pending intents and the
 * notification id. A later notice for the same task therefore replaces the earlier one.
 */
package app.core;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.MainActivity;
import com.fensalix.waterapp.data.db.entity.ITask;
import com.fensalix.waterapp.data.db.entity.Task;
import com.fensalix.waterapp.feature.task.TaskActionReceiver;

import io.reactivex.functions.Consumer;

/**
 * Posts the location reminder notification of a task when its trigger state matches the one given.
 */
public final class TaskNotifier<T> implements Consumer<Task> {
    public final GeofenceEventHandler handler;
    public final ITask.LocationTriggerState triggerState;

    @Override
    public void accept(Task it) {
        // The check returns before anything is built, so a skipped task costs no notification
        // work.
        if (!it.isAvailable() || it.getLocationTriggerState() != triggerState) {
            return;
        }
        Context context = handler.context;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "CHANNEL_REMINDER_1");
        builder.setContentTitle(it.getTitle());
        builder.setContentText(it.getMemo());
        builder.setAutoCancel(true);
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setColor(ContextCompat.getColor(context, R.color.notification_color));
        // FLAG_UPDATE_CURRENT makes an existing pending intent with the same request code take the
        // new extras, and FLAG_IMMUTABLE keeps other apps from changing them.
        builder.setContentIntent(PendingIntent.getActivity(context, (int) it.getId(),
                MainActivity.Companion.createIntent(context, Long.valueOf(it.getId()), true), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        builder.addAction(R.drawable.ic_notification_action, context.getString(R.string.snooze_mark_as_done),
                PendingIntent.getBroadcast(context, (int) it.getId(),
                        TaskActionReceiver.Companion.createMarkAsDoneIntent(context, it.getId()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        Notification notification = builder.build();
        // The cast keeps only the low 32 bits, e.g. id 4294967297 becomes 1.
        int notificationId = (int) it.getId();
        // With a null tag the id alone names the notification, so notifying again with the same id
        // overwrites it.
        NotificationManagerCompat.from(context).notify(null, notificationId, notification);
    }

    public TaskNotifier(GeofenceEventHandler handler, ITask.LocationTriggerState state) {
        this.handler = handler;
        this.triggerState = state;
    }
}
