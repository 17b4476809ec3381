/*
 * Starts a repeating background job that runs TaskReminderScheduleWorker about every 15 minutes,
 * so every task's reminder alarm is set again on a regular basis.
 */
package com.fensalix.waterapp.feature.task.reminder

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

class IntensiveTaskReminderScheduler(
  context: Context,
) {
  private val workManager = WorkManager.getInstance(context)

  fun scheduleReminder() {
    // Fifteen minutes is the shortest interval WorkManager allows for periodic work.
    val taskReminderWork =
      PeriodicWorkRequestBuilder<TaskReminderScheduleWorker>(
        15,
        TimeUnit.MINUTES,
      ).build()

    // Schedule the task reminder work request to run periodically
    workManager
      .enqueueUniquePeriodicWork(
        "intensively_schedule_task_reminder",
        ExistingPeriodicWorkPolicy.REPLACE,
        taskReminderWork,
      )
  }
}
