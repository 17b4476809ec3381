/*
 * Registers the app's notification channel groups and channels with the system, and answers
 * whether a given channel may post right now. createChannels registers two groups and then five
 * channels, each built by the private createChannel helper with high importance, lights, vibration
 * and a bundled sound. The query methods chain: canNotifyChannel may call
 * isGroupNotificationAllowed, which may call areAppNotificationsEnabled. Every method reads live
 * system state through the one NotificationManagerCompat held in helper, so results reflect what
 * the user has changed in system settings.
 */
package com.fensalix.waterapp.core.notification

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.fensalix.waterapp.R
import common.ChannelDef
import common.ChannelGroupDef

class NotificationChannelManager(private val context: Context) {
    /**
     * Shared by every method; holds no state of its own beyond the context.
     */
    private val helper = NotificationManagerCompat.from(context)

    @TargetApi(Build.VERSION_CODES.O)
    fun createChannels() {
        // Groups are registered before the channels so that the group ids assigned in
        // createChannel already refer to registered groups.
        helper.createNotificationChannelGroups(
            listOf(
                NotificationChannelGroup(
                    "channel_group_function",
                    context.getString(R.string.notification_group_function)
                ),
                NotificationChannelGroup(
                    "channel_group_game",
                    context.getString(R.string.notification_group_game)
                )
            )
        )

        // Create the channels.
        helper.createNotificationChannels(
            listOf(
                createChannel(
                    this,
                    ChannelDef.TaskReminder,
                    context.getString(R.string.settings_notification_task_reminder),
                    context.getString(R.string.notification_task_reminder_note_android)
                ),
                createChannel(
                    this,
                    ChannelDef.DailyReview,
                    context.getString(R.string.settings_notification_dailyreview),
                    context.getString(R.string.notification_dailyreview_note_android)
                ),
                createChannel(
                    this,
                    ChannelDef.Chest,
                    context.getString(R.string.settings_notification_chest),
                    context.getString(R.string.notification_chest_note_android)
                ),
                createChannel(
                    this,
                    ChannelDef.Event,
                    context.getString(R.string.settings_notification_event),
                    context.getString(R.string.notification_event_note_android)
                ),
                createChannel(
                    this,
                    ChannelDef.General,
                    context.getString(R.string.settings_notification_general),
                    context.getString(R.string.settings_notification_general_note_android)
                )
            )
        )
    }

    /**
     * Returns false only when something is explicitly blocked. A channel that was never created,
     * or whose group is unknown, counts as allowed.
     */
    fun canNotifyChannel(channel: ChannelDef, checkAppNotifications: Boolean): Boolean {
        // Check if the app and the channel group are allowed to post notifications.
        if (checkAppNotifications) {
            val group = channel.group
            // The app-wide switch is consulted only through this group check. For a channel whose
            // group is null, it is skipped even when checkAppNotifications is true.
            if (group != null && !isGroupNotificationAllowed(group, true)) return false
        }

        // Check if the channel is allowed to post notifications.
        val state = helper.getNotificationChannelCompat(channel.id)
        // Null means the channel is not registered yet. Only IMPORTANCE_NONE, which the user sets
        // by turning the channel off, blocks it; any lower but non-zero importance still passes.
        return state == null || state.importance != NotificationManager.IMPORTANCE_NONE
    }

    /**
     * With checkAppNotifications false, only the group's own blocked flag decides the result.
     */
    fun isGroupNotificationAllowed(
        group: ChannelGroupDef,
        checkAppNotifications: Boolean
    ): Boolean {
        // Check if the app is allowed to post notifications.
        if (checkAppNotifications && !areAppNotificationsEnabled()) return false

        // A group that was never registered yields null and is treated as allowed, the same as an
        // unblocked group.
        val groupState = helper.getNotificationChannelGroupCompat(group.id)
        return groupState == null || !groupState.isBlocked
    }

    fun areAppNotificationsEnabled(): Boolean {
        return helper.areNotificationsEnabled()
    }

    companion object {
        // Blank names and descriptions are replaced with "." because the system rejects empty ones.
        private fun createChannel(
            manager: NotificationChannelManager,
            channelDef: ChannelDef,
            name: String,
            description: String
        ): NotificationChannel {
            // The id comes from channelDef and must stay stable, because the system keys the
            // user's per-channel settings by it.
            val channel = NotificationChannel(
                channelDef.id,
                name.takeIf { it.isNotBlank() } ?: ".",
                NotificationManager.IMPORTANCE_HIGH
            )
            // Channels without a group get a null group id and appear ungrouped in system
            // settings.
            channel.group = channelDef.group?.id
            channel.description = description.takeIf { it.isNotBlank() } ?: "."
            channel.enableLights(true)
            channel.lightColor = Color.BLUE
            channel.enableVibration(true)
            // The sound points at the raw resource sound_notification_b of this package, played
            // with notification usage. It only takes effect the first time a channel with this id
            // is created.
            channel.setSound(
                Uri.parse("android.resource://${manager.context.packageName}/raw/sound_notification_b"),
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()
            )
            return channel
        }
    }
}
