/*
 * Schedules one daily review reminder at the next occurrence of a local time. It cancels any
 * pending reminder first, so at most one stays scheduled.
 */
package com.fensalix.waterapp.feature.dailyreview.notification

import android.content.Context
import com.fensalix.waterapp.core.notification.NotificationScheduler
import org.joda.time.LocalTime
import shared.DailyReviewNotificationScheduler
import shared.Notification
import shared.never

class DailyReviewNotificationSchedulerImpl(
  private val context: Context,
) : DailyReviewNotificationScheduler {
  private val notificationScheduler = NotificationScheduler(context)

  override fun schedule(time: LocalTime) {
    cancel()
    // Requesting 20:00 at 21:00 schedules for 20:00 tomorrow.
    val nextNotiTime = time.toDateTimeToday().let {
      if (it.isBeforeNow) {
        it.plusDays(1)
      } else {
        it
      }
    }
    NotificationScheduler(context)
      .schedule(
        nextNotiTime,
        reminderNotification,
      )
  }

  override fun cancel() {
    notificationScheduler.cancel(
      reminderNotification,
    )
  }

  /**
   * Id -100 matches the builder's id, and finishAt never() keeps it open-ended.
   */
  private val reminderNotification = Notification(
    id = -100,
    builder = DailyReviewReminderNotificationBuilder::class.java,
    finishAt = never(),
  )
}
