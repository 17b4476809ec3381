package app.core;

import android.content.Context;

/**
 * Work done once the app has been updated: every reminder is armed again.
 */
public final class AppUpdateHandler {
    public final void handle(Context context) {
        ReminderScheduler.INSTANCE.scheduleReminders(context);
    }
}
