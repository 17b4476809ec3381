/*
 * Turns a task's reminder settings into an exact AlarmManager alarm. schedule first cancels the
 * task's old alarm, then sets a new one at the reminder time, or at the snooze time when the
 * reminder has passed and the snooze is still ahead. Both steps use the same PendingIntent from
 * createPendingIntent.
 */
package com.fensalix.waterapp.feature.task.reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.Logger
import app.Task
import app.TaskReminderScheduler
import org.joda.time.DateTime

class TaskReminderSchedulerImpl(
  val context: Context,
) : TaskReminderScheduler {
  override fun schedule(task: Task) {
    val taskId = task.id

    // The old alarm is always cancelled, so completed or disabled tasks keep no alarm.
    Logger.log("Reminder canceled: taskId = $taskId")
    // Cancel the old pending intent
    (
      context.getSystemService(
        Context.ALARM_SERVICE,
      ) as AlarmManager
    ).cancel(createPendingIntent(taskId))

    val reminderAt = task.reminderAt
    if (!task.isCompleted() && reminderAt != null && task.isReminderEnabled) {
      // Example: reminder 09:00, now 10:00, snoozed until 10:20, so the alarm goes at 10:20. With
      // no snooze, scheduleAlarm gets 09:00 and skips it.
      if (!reminderAt.isBeforeNow || task.snoozedUntil?.isAfterNow != true) {
        scheduleAlarm(task.id, reminderAt)
      } else {
        scheduleAlarm(task.id, task.snoozedUntil!!)
      }
    }
  }

  fun createPendingIntent(taskId: Long): PendingIntent {
    val intent =
      Intent(context, TimeReminderReceiver::class.java).apply {
        putExtra("com.fensalix.waterapp.EXTRA_TASK_ID", taskId)
      }

    // The request code comes from the task id, so the same task gets the same PendingIntent. That
    // lets cancel find it and lets FLAG_UPDATE_CURRENT overwrite it.
    return PendingIntent.getBroadcast(
      context,
      taskId.toInt(),
      intent,
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
    )
  }

  fun scheduleAlarm(
    taskId: Long,
    time: DateTime,
  ) {
    // Past times are dropped, which is why a passed reminder with no future snooze sets no alarm.
    if (time.isBeforeNow) {
      Logger.log("Skip the reminder before now.")
      return
    }

    Logger.log("Set reminder at: $time")
    (
      context.getSystemService(
        Context.ALARM_SERVICE,
      ) as AlarmManager
    ).setExactAndAllowWhileIdle(
      AlarmManager.RTC_WAKEUP,
      time.millis,
      createPendingIntent(taskId),
    )
  }
}
