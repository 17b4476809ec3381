/*
 * Keeps one exact alarm per task, using the task id as the PendingIntent request code, so each
 * refresh cancels the old alarm before deciding whether to set a new one. Bulk re-arming reads
 * every task on the io scheduler and passes the undeleted ones to refreshReminder. That method
 * picks the next future repetition, a pending snooze or the due date, and hands the time to
 * setAlarm.
 */
package app.core

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import com.fensalix.waterapp.data.db.entity.ITask
import com.fensalix.waterapp.feature.task.reminder.TimeReminderReceiver
import org.joda.time.DateTime
import com.fensalix.waterapp.data.db.WaterDoDatabase
import io.reactivex.schedulers.Schedulers
import org.koin.core.KoinComponent
import timber.log.Timber

object ReminderScheduler : KoinComponent {

  /**
   * Re-arms the reminder of every stored task that is not deleted, on the io scheduler.
   */
  fun scheduleReminders(context: Context) {
    getKoin().get<WaterDoDatabase>().taskDao().getAllTasks()
        .subscribeOn(Schedulers.io())
        .subscribe({ tasks ->
          tasks.filter { !it.isDeleted }.forEach { refreshReminder(context, it) }
        }, { Timber.e(it) })
  }

  fun refreshReminder(context: Context, task: ITask) {
    Timber.d("Reminder canceled: taskId = ${task.id}")
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    alarmManager.cancel(
        PendingIntent.getBroadcast(context, task.id.toInt(), TimeReminderReceiver.FACTORY.createIntent(context, task.id), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
    // Done tasks, tasks without a due date and tasks with reminders off are left with no alarm,
    // because the cancel has already run.
    if (task.isDone || !task.isDueDateSet || !task.isRemindEnabled) return

    val dueAt = task.dueAt!!
    if (dueAt.isBeforeNow && task.repeatingPattern.isEnabled) {
      var alarmAt = task.dueAt!!
      // Advance through the repetitions until one lies in the future
      while (true) {
        // A null next date ends the repetition, so no alarm is set.
        alarmAt = task.repeatingPattern.nextDueDate(alarmAt, getKoin().get<AppSettings>().firstDayOfWeek) ?: return
        if (!alarmAt.isBeforeNow) {
          setAlarm(context, task.id, alarmAt)
          return
        }
      }
    }

    // A non-repeating task whose due date has passed still fires at its snooze time if that lies
    // in the future.
    if (task.dueAt!!.isBeforeNow && task.snoozeTo?.isAfterNow == true) {
      setAlarm(context, task.id, task.snoozeTo!!)
      return
    }
    // A past due date that reaches this point is dropped by setAlarm.
    setAlarm(context, task.id, task.dueAt!!)
  }

  fun setAlarm(context: Context, taskId: Long, time: DateTime) {
    if (time.isBeforeNow) {
      Timber.d("Skip the alert before now.")
      return
    }
    Timber.d("setAt: $time")
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    // This uses the same request code and intent as the cancel in refreshReminder, so it matches
    // that PendingIntent.
    val pendingIntent = PendingIntent.getBroadcast(context, taskId.toInt(), TimeReminderReceiver.FACTORY.createIntent(context, taskId), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    // From API 23, the alarm uses the variant that can also fire while the device is idle.
    if (Build.VERSION.SDK_INT >= 23) {
      alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time.millis, pendingIntent)
    } else {
      alarmManager.setExact(AlarmManager.RTC_WAKEUP, time.millis, pendingIntent)
    }
  }
}
