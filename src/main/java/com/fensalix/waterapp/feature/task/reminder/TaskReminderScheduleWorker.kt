/*
 * Background job that sets the reminder alarm again for every stored task. The init block makes
 * sure the app is initialized before the injected repository and scheduler are first used.
 */
package com.fensalix.waterapp.feature.task.reminder

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.AppInitializer
import app.Task
import app.TaskReminderScheduler
import app.TaskRepository
import o.Y
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TaskReminderScheduleWorker(
  context: Context,
  workerParameters: WorkerParameters,
) : CoroutineWorker(context, workerParameters),
  KoinComponent {
  private val taskRepository: TaskRepository by inject()
  private val reminderScheduler: TaskReminderScheduler by inject()

  /**
   * Workers can run in a fresh process, so initialization is checked here before any injected
   * dependency is used.
   */
  init {
    if (!AppInitializer.isInitialized) {
      AppInitializer.init(context)
    }
  }

  override suspend fun doWork(): Result {
    // Collects the current task list once from the repository's stream.
    val tasks: List<Task> = taskRepository.observeTasks().Y()
    for (task in tasks) {
      // Each task goes through schedule, which also clears alarms for tasks that no longer need
      // them.
      reminderScheduler.schedule(task)
    }

    return Result.success()
  }
}
