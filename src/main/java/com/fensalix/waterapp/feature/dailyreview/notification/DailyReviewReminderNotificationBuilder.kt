/*
 * Builds the daily review reminder notification, whose tap intent carries its id, notificationId
 * and ACTION. After handling, it re-arms the next reminder from the saved reminder time.
 * checkToNotify allows posting only while the current moment falls inside the start interval for
 * the user's current review round.
 */
package com.fensalix.waterapp.feature.dailyreview.notification

import android.app.Notification
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.fensalix.waterapp.R
import com.fensalix.waterapp.core.notification.NotificationDeliverer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import shared.DailyReviewRoundProvider
import shared.DailyReviewStartRule
import shared.NotificationBuilder
import shared.NotificationChannel
import shared.Settings

class DailyReviewReminderNotificationBuilder(
  context: Context,
  intent: Intent,
) : NotificationBuilder(context, intent),
  KoinComponent {
  /**
   * Must equal the Notification id used by DailyReviewNotificationSchedulerImpl.
   */
  override val id = -100
  override val notificationId = "daily_review"

  /**
   * Used only to re-arm the next reminder.
   */
  private val helper = DailyReviewNotificationSchedulerImpl(context)
  private val dailyReviewRoundProvider: DailyReviewRoundProvider by inject()
  private val dailyReviewStartRule: DailyReviewStartRule by inject()
  private val settings: Settings by inject()

  override fun build(): Notification {
    return NotificationCompat.Builder(
      context,
      NotificationChannel.DailyReviewReminder.channelId,
    ).apply {
      setContentTitle(
        context.getString(R.string.ntf_daily_review_reminder_title),
      )
      setContentText(
        context.getString(R.string.ntf_daily_review_reminder_body),
      )
    }.withDefaults(context)
      .apply {
        setContentIntent(
          NotificationDeliverer(context).createContentIntent(
            id,
            notificationId,
            ACTION,
          ),
        )
      }
      .build()
  }

  override fun onHandled(
    intent: Intent,
    checked: Boolean,
  ) {
    // When no reminder time is saved, nothing is rescheduled, so the chain of reminders stops.
    settings.dailyReviewReminderTime()?.let {
      helper.schedule(it)
    }
  }

  override fun checkToNotify(): Boolean {
    // Blocks the calling thread until the round flow emits its first value.
    return runBlocking {
      val usersDailyReviewRound =
        dailyReviewRoundProvider
          .observeRound()
          .first()
      val rule = dailyReviewStartRule.intervalOf(usersDailyReviewRound)
      // True only if now lies within the interval for that round.
      rule.containsNow()
    }
  }

  companion object {
    const val ACTION = "daily_review"
  }
}
