package app.core;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import com.fensalix.waterapp.app.MainActivity;
import com.fensalix.waterapp.data.db.entity.ITask;
import com.fensalix.waterapp.data.db.entity.Task;
import com.fensalix.waterapp.feature.task.TaskActionReceiver;

public final class TaskNotifier<T> implements Consumer<Task> {
    public final Owner owner;
    public final ITask.LocationTriggerState triggerState;

    @Override
    public void accept(Task it) {
        // Only available tasks whose trigger state matches the one given at construction get a
        // notification.
        if (!it.isAvailable() || it.getLocationTriggerState() != triggerState) {
            return;
        }
        Context context = owner.context;
        NotificationBuilder builder = new NotificationBuilder(context, "CHANNEL_REMINDER_1");
        builder.setContentTitle(it.getTitle());
        builder.setContentText(it.getMemo());
        // Auto-cancel dismisses the notification when the user taps it.
        builder.setAutoCancel(true);
        builder.setDefaults(-1);
        builder.notification.icon = 2131231192;
        builder.color = ContextColors.getColor(context, 2131099940);
        // The task id serves as the request code for both pending intents and as the notification
        // id, keeping each task's intents and notification tied together.
        builder.contentIntent = PendingIntent.getActivity(context, (int) it.getId(),
                MainActivity.Companion.newIntent(context, Long.valueOf(it.getId()), true), 134217728);
        builder.addAction(2131231274, context.getString(2131886801),
                PendingIntent.getBroadcast(context, (int) it.getId(),
                        TaskActionReceiver.Companion.newIntent(context, it.getId()), 134217728));
        Notification notification = builder.build();
        // With a null tag the id alone identifies the notification, so posting again for the same
        // task replaces the earlier one.
        int notificationId = (int) it.getId();
        NotificationPoster poster = new NotificationPoster(context);
        Bundle extras = notification.extras;
        // Side-channel notifications are queued and any posted one is cancelled
        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
            poster.pushSideChannelTask(new NotificationPoster.NotifyTask(
                    poster.context.getPackageName(), notificationId, null, notification));
            // Both branches use the same id, so a side-channel post clears whatever the manager
            // shows under it.
            poster.notificationManager.cancel(null, notificationId);
        } else {
            poster.notificationManager.notify(null, notificationId, notification);
        }
    }

    public TaskNotifier(Owner cc, ITask.LocationTriggerState state) {
        this.owner = cc;
        this.triggerState = state;
    }
}
