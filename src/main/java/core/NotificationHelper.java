package core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * Reads whether the app's notifications, or one of its channels, are switched on, and builds the
 * intent of the system screen that switches them.
 */
public final class NotificationHelper {
    private NotificationHelper() {
    }

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isChannelEnabled(Context context, String channelId) {
        if (Build.VERSION.SDK_INT < 26) {
            return true;
        }
        NotificationChannel channel = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(channelId);
        return channel != null && channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }

    /** A null channel opens the app's notification settings, otherwise that channel's. */
    public static Intent createSettingsIntent(Context context, String channelId) {
        Intent intent = new Intent(channelId == null ? Settings.ACTION_APP_NOTIFICATION_SETTINGS : Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        if (channelId != null) {
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
        }
        return intent;
    }
}
