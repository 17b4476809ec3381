/*
 * Posts the reminder notification for the task whose id arrives in the broadcast built by
 * ReminderIntentFactory. onReceive resolves the database through Koin, loads the task on the io
 * scheduler and builds the notification on the main thread. The notification opens MainActivity
 * and offers a mark-as-done broadcast. When the cached premium flag is set, it also offers a
 * snooze action that opens SnoozeActivity. A task that is already done has its reminder refreshed,
 * but no notification is posted.
 */
package com.fensalix.waterapp.feature.task.reminder;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.MainActivity;
import app.core.PreferenceManager;
import com.fensalix.waterapp.data.db.WaterDoDatabase;
import com.fensalix.waterapp.data.db.entity.Task;
import com.fensalix.waterapp.feature.task.TaskActionReceiver;

import app.core.ReminderScheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import org.koin.core.context.GlobalContext;
import timber.log.Timber;

import org.koin.core.Koin;
import org.koin.core.KoinComponent;

/**
 * Shows the reminder notification of the task whose id the received intent carries.
 */

public final class TimeReminderReceiver extends BroadcastReceiver implements KoinComponent {

    /**
     * Set from Koin's root scope on each onReceive with a valid id; null before that.
     */
    public WaterDoDatabase database;
    /**
     * Builds the intents this receiver expects, with the task id under the key onReceive reads.
     */
    public static final ReminderIntentFactory FACTORY = new ReminderIntentFactory(null);

    /**
     * Resolved from Koin only on the first getValue, which happens only while notifying an undone
     * task. Later reads on this instance reuse the same PreferenceManager.
     */
    public final Lazy preferenceManager$delegate =
        LazyKt.lazy(() -> new PreferenceManagerProvider(this.getKoin().getRootScope(), null, null).invoke()
    );

    @Override
    public Koin getKoin() {
        return GlobalContext.get().getKoin();
    }

    /**
     * Koin must already be started when a reminder is received, or resolving the database fails.
     */
    public TimeReminderReceiver() {
    }

    @SuppressLint(value = {"CheckResult"})
    @Override
    public void onReceive(Context context, Intent intent) {

        // The key must match the one ReminderIntentFactory writes; -1 marks a missing id and ends
        // handling here.
        long taskId = intent.getLongExtra("com.fensalix.waterapp.EXTRA_TASK_ID", -1L);
        Timber.d("onReceive: " + taskId);

        if (taskId == -1L) {
            return;
        }

        this.database =
            (WaterDoDatabase) this.getKoin()
                .getRootScope()
                .get(Reflection.getOrCreateKotlinClass(WaterDoDatabase.class),
                null,
                null
            );

        // The query runs on the io scheduler and the result is handled on the main thread; errors
        // from the query go to ReminderErrorLogger.
        this.database.taskDao()
            .getTaskById(taskId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Task>() {
                @Override
                public void accept(Task task) {
                    // Runs for every loaded task, done or not, before the done check.
                    ReminderScheduler.INSTANCE.refreshReminder(context, task);
                    if (!task.isDone()) {
                        // The id is narrowed to int and reused as the notification id and as every
                        // PendingIntent request code below. A later reminder for the same task
                        // therefore replaces this notification; task 42, for example, posts
                        // notification 42.
                        int notificationId = (int) taskId;

                        // On Android 8 and later this channel must already exist for the
                        // notification to show. Its settings then override the priority and sound
                        // set below.
                        NotificationCompat.Builder builder1 = new NotificationCompat
                            .Builder(context, "CHANNEL_REMINDER_1");

                        builder1.setContentTitle(task.getTitle());
                        builder1.setContentText(task.getMemo());
                        // Removes the notification once its content is tapped.
                        builder1.setAutoCancel(true);
                        builder1.setPriority(NotificationCompat.PRIORITY_LOW);
                        builder1.setSmallIcon(R.drawable.ic_notification);
                        builder1.setColor(ContextCompat.getColor(context, R.color.notification_color));
                        builder1.setCategory("reminder");

                        // Points at the raw resource sound_notification_b inside this app's own
                        // package.
                        Uri soundUri =
                            Uri.parse(new StringBuilder("android.resource://")
                                .append(context.getPackageName())
                                .append("/raw/sound_notification_b")
                                .toString()
                            );

                        // Sets the sound with the default stream type and notification audio
                        // attributes (sonification content, notification usage).
                        builder1.setSound(soundUri);

                        Intent openAppIntent =
                            MainActivity.Companion.createIntent(
                                context,
                                taskId,
                                true
                            );

                        // With the same request code and FLAG_UPDATE_CURRENT, a repeat reminder
                        // for the same task reuses this PendingIntent with fresh extras.
                        // FLAG_IMMUTABLE keeps the sender from changing those extras.
                        PendingIntent contentPendingIntent =
                            PendingIntent.getActivity(
                                context,
                                (int)taskId,
                                openAppIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                            );

                        builder1.setContentIntent(contentPendingIntent);

                        String doneText = context.getString(R.string.snooze_mark_as_done);

                        // A broadcast PendingIntent, so it does not clash with the activity
                        // PendingIntents that share the same request code.
                        PendingIntent donePendingIntent =
                            PendingIntent.getBroadcast(
                                context,
                                (int)taskId,
                                TaskActionReceiver.Companion.createMarkAsDoneIntent(context, taskId),
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                            );

                        builder1.addAction(R.drawable.ic_notification_action, doneText, donePendingIntent);

                        // The flag defaults to false, so the snooze action is left out until the
                        // flag has been stored as true.
                        boolean premiumUnlocked = ((PreferenceManager) preferenceManager$delegate.getValue())
                            .getBoolean("sku_premium_unlocked_cache", false);

                        // Snoozing is only offered with premium.
                        if (premiumUnlocked) {
                            String snoozeText =
                                context.getString(R.string.snooze_android);

                            // NEW_TASK is required to start an activity from a receiver's context;
                            // CLEAR_TASK clears any existing task for it, so SnoozeActivity starts
                            // in a fresh task.
                            Intent snoozeIntent = new Intent(context, SnoozeActivity.class);
                            snoozeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            // Uses the loaded task's id under the "task_id" key that
                            // SnoozeActivity reads.
                            snoozeIntent.putExtra("task_id", task.getId());

                            // Same request code as the content intent but a different target
                            // activity, so the two PendingIntents stay distinct.
                            PendingIntent snoozePendingIntent =
                                PendingIntent.getActivity(
                                    context,
                                    (int)taskId,
                                    snoozeIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                                );

                            builder1.addAction(R.drawable.ic_notification_action, snoozeText, snoozePendingIntent);
                        }

                        Notification notificationtoInsert = builder1.build();

                        // Posting under an id already in use replaces the earlier notification for
                        // that task.
                        NotificationManagerCompat
                            .from(context)
                            .notify(notificationId, notificationtoInsert);

                    }
                }
            }, ReminderErrorLogger.INSTANCE);

    }

    /**
     * Builds explicit intents aimed at TimeReminderReceiver; the constructor argument is not used.
     */
    public static final class ReminderIntentFactory {

        public ReminderIntentFactory(DefaultConstructorMarker marker) {
        }

        public final Intent createIntent(Context context, long taskId) {
            Intent notificationIntent = new Intent(context, TimeReminderReceiver.class);
            notificationIntent.putExtra("com.fensalix.waterapp.EXTRA_TASK_ID", taskId);
            return notificationIntent;
        }
    }

}
