/*
 * Persists task changes through the database's task and checklist DAOs. After each write it
 * refreshes the task's reminder and geofence, asks the sync service to push that one task, and
 * broadcasts a widget refresh. Most public methods build Rx types, so the database work runs only
 * on subscription and on the caller's scheduler; resetDoneTasks instead subscribes on the io
 * scheduler itself. finishTasks also caps daily coin and water rewards using today's finished
 * count, and inserts the next occurrence of repeating tasks. The game property manager, settings
 * and analytics are injected lazily through Koin.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.data.db.entity.Task
import com.fensalix.waterapp.feature.game.GamePropertyManager
import com.fensalix.waterapp.feature.sync.DataSyncService
import com.fensalix.waterapp.feature.sync.ResourceSyncService
import com.fensalix.waterapp.feature.task.reminder.Snooze
import com.fensalix.waterapp.feature.widget.TaskWidgetProvider
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject
import timber.log.Timber

class TaskRepository(private val context: Context, private val db: WaterDoDatabase) : KoinComponent {
  companion object {
    /**
     * With 29 tasks already finished today, finishing 3 more credits only the first with 1 coin
     * and 1 water; the other two set the itemDropped flag instead.
     */
    const val DAILY_REWARD_LIMIT = 30
    const val COIN_PER_TASK = 1
    const val WATER_PER_TASK = 1
  }

  private val gamePropertyManager: GamePropertyManager by inject()
  private val settings: AppSettings by inject()
  private val analytics: CompositeAnalyticsTool by inject()

  /**
   * The new row id from insertSingle is copied onto the task and its checklists before any
   * checklist write, and before the reminder and sync calls that read task.id. A checklist with id
   * 0 that is not deleted is inserted and gets its new id back; every other checklist is updated.
   */
  fun insertTask(task: Task): Completable {
    return db.taskDao().insertSingle(task.entity)
        .flatMapCompletable {
          taskId ->
          task.id = taskId
          for (checklist in task.checklists) {
            checklist.taskId = taskId
            if (checklist.id == 0L && !checklist.isDeleted) {
              checklist.id = db.checklistDao().insert(checklist)
            } else {
              db.checklistDao().update(checklist)
            }
          }
          this.rescheduleReminder(task)
          triggerSingleSync(task)
          sendWidgetUpdate()
          Completable.complete()
        }
  }

  /**
   * Tasks are soft-deleted through markDeleted. Reminders and sync still run per task, so a
   * cleared reminder follows the deleted state, and a single widget broadcast goes out after the
   * whole stream completes.
   */
  fun deleteTasks(tasks: Collection<Task>): Completable {
    return Observable.fromIterable(tasks)
        .flatMap {
          task ->
          Completable.fromAction { db.taskDao().markDeleted(task.id) }.andThen(Observable.just(task))
        }
        .flatMapCompletable {
          this.rescheduleReminder(it)
          triggerSingleSync(it)
          Completable.complete()
        }
        .doOnComplete { this.sendWidgetUpdate() }
  }

  /**
   * The pair is (a next repeating task was created, a reward was withheld by the daily limit).
   */
  fun finishTask(task: Task): Single<Pair<Boolean, Boolean>> {
    return this.finishTasks(listOf(task))
  }

  fun finishTasks(tasks: Collection<Task>): Single<Pair<Boolean, Boolean>> {
    // The finish day is stored as an eight-digit year-month-day integer, which is the same key
    // countByDoneDate queries.
    val dateString = DateTimeFormat.forPattern("yyyyMMdd").print(DateTime.now())
    val doneDate = Integer.parseInt(dateString)
    val now = DateTime()
    // These locals are mutated inside the stream and read in the last flatMap, which runs only
    // after toList has gathered every task, so the totals are complete by then.
    var nextTaskCreated = false
    var itemDropped = false
    var waterAmount = 0
    var coinAmount = 0
    val taskSingle = db.taskDao().countByDoneDate(doneDate)
        .flatMapObservable {
          finishedTasksCountOnToday ->
          gamePropertyManager.dailyCount = finishedTasksCountOnToday
          // Marks each task as done and emits it downstream
          Observable.create<Task> { emitter ->
            for (task in tasks) {
              task.doneAt = now
              task.doneDate = doneDate
              // Each finish counts towards the day's total; past the daily limit it earns nothing.
              if (gamePropertyManager.dailyCount < DAILY_REWARD_LIMIT) {
                gamePropertyManager.dailyCount++
                coinAmount += COIN_PER_TASK
                waterAmount += WATER_PER_TASK
              } else {
                itemDropped = true
              }
              db.taskDao().update(task.entity)
              emitter.onNext(task)
            }
            emitter.onComplete()
          }
        }
        .flatMap { task ->
          rescheduleReminder(task)
          if (task.repeatingPattern.isEnabled) {
            val nextTask = task.createNextPeriodTask(settings.firstDayOfWeek)
            if (nextTask != null) {
              val existingEntity = db.taskDao().getTaskBySequence(nextTask.seriesId, nextTask.sequenceNum)
              if (existingEntity == null) {
                nextTaskCreated = true
                return@flatMap this.insertTask(nextTask).andThen(Observable.just(task))
              }
            }
          }
          Observable.just(task)
        }
        .toList()
        .flatMap {
          sendWidgetUpdate()
          // The new coin total and the amount just earned are both passed; with zero earned the
          // stored total is written back unchanged.
          gamePropertyManager.saveCoinAmount(context, gamePropertyManager.getCoinAmount() + coinAmount, coinAmount)
          // A water subject that has no value yet counts as 0.
          val storedWaterAmount = gamePropertyManager.waterAmountSubject.value ?: 0
          gamePropertyManager.saveWaterAmount(context, storedWaterAmount + waterAmount)
          for (task in it) {
            triggerSingleSync(task)
            val isRestored = task.isRestored
            val bundle = Bundle()
            bundle.putBoolean("is_restored", isRestored)
            analytics.logEvent("done_task", bundle)
          }
          Single.just(Pair(nextTaskCreated, itemDropped))
        }
    return taskSingle
  }

  /**
   * Each emitted task first has its due date rolled forward if it is an expired repeating task
   * marked to ignore expiry. That roll-forward writes to the database.
   */
  fun getTaskFlowable(taskId: Long): Flowable<Task> {
    return db.taskDao().getTaskFlowable(taskId)
        .flatMap {
          updateIgnoredExpiredTasks(listOf(it))
          Flowable.just(it)
        }
  }

  /**
   * doneAt is cleared only on the in-memory task, while markRestored updates the row. The
   * isRestored flag set here is later reported as is_restored when the task is finished again.
   */
  fun resetDoneTasks(tasks: Collection<Task>): Completable {
    return Completable.create {
      emitter ->
      val taskDao = db.taskDao()
      for (t in tasks) {
        t.doneAt = null
        taskDao.markRestored(t.id)
        t.isRestored = true
        rescheduleReminder(t)
        triggerSingleSync(t)
      }
      emitter.onComplete()
      sendWidgetUpdate()
    }.subscribeOn(Schedulers.io())
  }

  /**
   * The analytics duration is in minutes: 20, 60, 180 or 1440. This path refreshes only the
   * reminder, not the geofence, and sends neither a sync nor a widget update.
   */
  fun snoozeTask(task: Task, snoozeTo: Snooze): Completable {
    return Single.just(task)
        .flatMapCompletable {
          task ->
          task.snoozeTo = when (snoozeTo) {
            Snooze.After20Mins -> {
              val bundle = Bundle()
              bundle.putInt("snoozed_duration", 20)
              analytics.logEvent("snooze_alert", bundle)
              val now = DateTime()
              now.plusMinutes(20)
            }
            Snooze.After1Hour -> {
              val bundle = Bundle()
              bundle.putInt("snoozed_duration", 60)
              analytics.logEvent("snooze_alert", bundle)
              DateTime().plusHours(1)
            }
            Snooze.After3Hours -> {
              val bundle = Bundle()
              bundle.putInt("snoozed_duration", 180)
              analytics.logEvent("snooze_alert", bundle)
              DateTime().plusHours(3)
            }
            // Until tomorrow means tomorrow at the due date's time of day. Without a due date,
            // snoozeTo becomes the epoch instant DateTime(0L).
            Snooze.UntilTomorrow -> {
              val bundle = Bundle()
              bundle.putInt("snoozed_duration", 1440)
              analytics.logEvent("snooze_alert", bundle)
              if (task.dueAt != null)
                DateTime(DateTime().plusDays(1).withFields(task.dueAt!!.toLocalTime()))
              else
                DateTime(0L)
            }
          }
          db.taskDao().update(task.entity)
          ReminderScheduler.refreshReminder(this.context, task)
          Completable.complete()
        }
  }

  /**
   * Checklist handling matches insertTask but uses the task's existing id. The task row is written
   * after the reminder and sync requests have been issued.
   */
  fun updateTasks(tasks: Collection<Task>): Completable {
    return Observable.fromIterable(tasks)
        .flatMapCompletable {
          task ->
          for (checklist in task.checklists) {
            checklist.taskId = task.id
            if (checklist.id == 0L && !checklist.isDeleted) {
              checklist.id = db.checklistDao().insert(checklist)
            } else {
              db.checklistDao().update(checklist)
            }
          }
          this.rescheduleReminder(task)
          triggerSingleSync(task)
          db.taskDao().update(task.entity)
          this.sendWidgetUpdate()
          Completable.complete()
        }
  }

  /**
   * GeofenceScheduler is resolved from Koin on every call rather than held in a field.
   */
  fun rescheduleReminder(task: Task) {
    ReminderScheduler.refreshReminder(this.context, task)
    get<GeofenceScheduler>().refreshGeofence(task)
  }

  private fun sendWidgetUpdate() {
    // The explicit component makes only TaskWidgetProvider receive this action.
    val intent = Intent(this.context, TaskWidgetProvider::class.java)
    intent.action = "com.fensalix.waterapp.action.TASK_UPDATED"
    this.context.sendBroadcast(intent)
  }

  private fun triggerSingleSync(task: Task) {
    val id = task.id
    val connectivityManager = this.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // Call getActiveNetworkInfo() to get an instance that represents the current network connection
    val networkInfo = connectivityManager.activeNetworkInfo
    // Sync is skipped when there is no active network or no logged-in session; no retry is queued
    // here.
    var skip = false
    if (networkInfo == null) {
      Timber.d("No connecting. Skip sync.")
      skip = true
    } else if (!SessionManager.isLoggedIn()) {
      Timber.d("No login. Skip sync.")
      skip = true
    }
    if (skip) {
      return
    }
    val intent = Intent(this.context, DataSyncService::class.java)
    // The service receives the entity kind "task" and its id, so it can sync this single record.
    intent.action = "ACTION_SINGLE_SYNC"
    intent.putExtra("EXTRA_ENTITY", "task")
    intent.putExtra("EXTRA_ID", id)
    this.context.startService(intent)
  }

  fun updateIgnoredExpiredTasks(tasks: List<Task>) {
    val ignoredExpiredTasks = mutableListOf<Task>()
    val today = LocalDate()
    for (task in tasks) {
      // A task qualifies only when it is repeating, set to ignore expiry, has a due date, and that
      // due date's day is before today; a task due earlier today does not qualify.
      if (task.repeatingPattern.isEnabled &&
          task.ignoreExpired &&
          task.dueAt != null &&
          task.dueAt!!.toLocalDate().isBefore(today)) {
        ignoredExpiredTasks.add(task)
      }
    }
    ignoredExpiredTasks
        .forEach { task ->
          task.updateDueDateToIgnoreExpired(this.settings.firstDayOfWeek)
        }
    // The batch update is issued even when no task qualified, with an empty list.
    db.taskDao().update(ignoredExpiredTasks.map { it.entity })
    ignoredExpiredTasks
        .forEach { task ->
          rescheduleReminder(task)
        }
  }

  /**
   * The game content a start needs (the free location, characters, skins and theme files) comes
   * down through the content sync.
   */
  fun syncAssetsNeedToStart(context: Context): Completable =
    Completable.fromAction { ResourceSyncService.start(context) }
}
