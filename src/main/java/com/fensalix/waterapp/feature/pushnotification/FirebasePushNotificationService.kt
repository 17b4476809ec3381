/*
 * Turns an incoming FCM data message into a system notification. The JSON under the "notification"
 * data key is parsed into PushNotificationRawData. The title and body each come either from
 * literal text or from a string-resource key formatted with its arguments, and keys are looked up
 * in a context switched to the user's selected language. If either ends up non-null, a
 * notification on the "channel_general" channel is built through the NotificationDeliverer held by
 * the handler and then posted.
 */
package com.fensalix.waterapp.feature.pushnotification

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.fensalix.waterapp.core.notification.NotificationDeliverer
import shared.GsonHolder
import shared.L10nUtils
import shared.Logger
import shared.PushNotification
import shared.PushNotificationHandler
import shared.PushNotificationRawData
import shared.StringResolver
import shared.applyDefaultStyle
import shared.applyLanguage
import shared.findString
import kotlin.random.Random

class FirebasePushNotificationService : FirebaseMessagingService() {
    val parser = GsonHolder(9, 0)

    val handler = PushNotificationHandler(NotificationDeliverer(this))

    override fun onMessageReceived(message: RemoteMessage) {
        // Messages whose data payload has no "notification" entry are dropped here, before
        // anything is logged or shown.
        val notificationJsonString = message.data["notification"] ?: return

        Logger.log("FCM received: $notificationJsonString")

        // Decode the notification from JSON
        val rawData: PushNotificationRawData =
            (parser.gson as Gson).fromJson(notificationJsonString, PushNotificationRawData::class.java)

        // Load localized strings and generate the title and body
        val localizedContext = createConfigurationContext(resources.applyLanguage(L10nUtils.selectedLanguage))

        // Keys are resolved against localizedContext rather than the service's own resources, so
        // they follow L10nUtils.selectedLanguage instead of the device locale.
        val strWrapped = StringResolver(localizedContext)

        // Load the formatted title or use the provided title
        val title = rawData.title ?: run {
            // A literal title wins over titleKey. A missing key, or one findString cannot resolve,
            // gives a null title rather than an error. Example: with title null, titleKey "x",
            // titleArgs ["3"] and a format of "%s glasses", the title becomes "3 glasses".
            val titleKey = rawData.titleKey ?: return@run null

            val titleFormat = strWrapped.findString(titleKey) ?: return@run null

            titleFormat.format(*rawData.titleArgs.toTypedArray())
        }

        // Load the formatted body or use the provided body
        val body = rawData.body ?: run {
            // Same order as the title: the literal body first, then bodyKey formatted with
            // bodyArgs.
            val bodyKey = rawData.bodyKey ?: return@run null

            val bodyFormat = strWrapped.findString(bodyKey) ?: return@run null

            bodyFormat.format(*rawData.bodyArgs.toTypedArray())
        }

        val notification = PushNotification(title, body)

        // Display the notification only if there is text available
        if (notification.title != null || notification.body != null) {
            // The cast holds only because the handler above was built with a
            // NotificationDeliverer, whose context is this service.
            val deliverer = handler.deliverer as NotificationDeliverer

            val manager = deliverer.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Random notification id seeded with the current time
            val notificationId = Random(System.currentTimeMillis()).nextInt()

            // On Android 8.0 and later the notification appears only if a channel with the id
            // "channel_general" exists.
            val builder = NotificationCompat.Builder(deliverer.context, "channel_general")
            builder.applyDefaultStyle(deliverer.context)
            builder.setContentTitle(notification.title)
            builder.setContentText(notification.body)
            // Tapping the notification fires the deliverer's content intent, tagged with source
            // "manual".
            builder.setContentIntent(deliverer.createContentIntent(source = "manual"))
            // BigTextStyle repeats the body so that long text can expand instead of being cut to
            // one line.
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(notification.body))

            manager.notify(notificationId, builder.build())
        }
    }
}
