/*
 * Each test starts the app's Koin modules and database through AppHarness and takes TaskRepository
 * from Koin, then observes its effects through Robolectric shadows of AlarmManager and
 * NotificationManager and through broadcasts sent to the application. Tasks are written through
 * the repository where its scheduling side effects are wanted, and straight through taskDao where
 * they are not. Database work runs on the io scheduler and the tests block on it; receiver and
 * alarm effects are awaited with AppHarness.waitFor, which idles the main looper between checks
 * for up to 20 seconds.
 */
package app.core

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.data.db.entity.Task
import com.fensalix.waterapp.data.db.entity.TaskEntity
import com.fensalix.waterapp.feature.game.GamePropertyManager
import com.fensalix.waterapp.feature.task.TaskActionReceiver
import com.fensalix.waterapp.feature.task.TaskRepeatingPattern
import com.fensalix.waterapp.feature.task.reminder.Snooze
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBroadcastPendingResult

/**
 * Finishing, restoring and snoozing tasks through TaskRepository, and the reminders that the
 * alarm, notification, action and boot receivers handle.
 */
@RunWith(RobolectricTestRunner::class)
class TaskRepositoryTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var db: WaterDoDatabase
    private lateinit var repository: TaskRepository
    private val alarms by lazy { shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager) }

    @Before
    fun setUp() {
        db = AppHarness.startKoin(app)
        repository = GlobalContext.get().koin.get()
    }

    @After
    fun tearDown() {
        AppHarness.stop()
    }

    private fun count(sql: String): Int = db.query(sql, null).use { it.moveToFirst(); it.getInt(0) }

    private fun waitFor(condition: () -> Boolean) = AppHarness.waitFor(condition)

    /**
     * Inserts through the repository so that a reminder gets its alarm, then reloads by entity.id,
     * which the helper expects to be set once the insert has finished.
     */
    private fun insert(entity: TaskEntity): Task {
        repository.insertTask(Task(entity)).subscribeOn(Schedulers.io()).blockingAwait()
        return load(entity.id)
    }

    private fun load(id: Long): Task = db.taskDao().getTaskById(id).subscribeOn(Schedulers.io()).blockingGet()

    /**
     * Every reminder uses tag id 1, expected to be one of the tags the database seeds, with
     * reminding switched on.
     */
    private fun reminder(title: String, dueAt: DateTime) =
        TaskEntity(title = title, tagId = 1L, dueAt = dueAt, isRemindEnabled = true)

    @Test
    fun finishingDailyTaskCreatesNextDayOccurrenceAndRewards() {
        // Due at 9:00 today and repeating every 1 day, so the next occurrence is expected at 9:00
        // tomorrow with sequence number 2.
        val dueAt = DateTime().withTimeAtStartOfDay().plusHours(9)
        val task = insert(TaskEntity(title = "Water plants", tagId = 1L, dueAt = dueAt,
            repeatingPattern = TaskRepeatingPattern(TaskRepeatingPattern.Type.Day, 1, null)))
        val game: GamePropertyManager = GlobalContext.get().koin.get()
        val coins = game.getCoinAmount()

        val result = repository.finishTask(task).subscribeOn(Schedulers.io()).blockingGet()

        assertTrue(result.first)
        // Sorted by id, so the finished original comes first and the occurrence created later
        // second, assuming ids grow with each insert.
        val tasks = db.taskDao().getAllTasks().subscribeOn(Schedulers.io()).blockingGet().sortedBy { it.id }
        assertEquals(2, tasks.size)
        assertTrue(tasks[0].isDone)
        assertEquals(dueAt.plusDays(1), tasks[1].dueAt)
        assertEquals(2, tasks[1].sequenceNum)
        assertFalse(tasks[1].isDone)
        // Coins are compared with the amount read before finishing, while water is compared as an
        // absolute value, so the test expects water to start from zero in a fresh database.
        assertEquals(coins + TaskRepository.COIN_PER_TASK, game.getCoinAmount())
        assertEquals(TaskRepository.WATER_PER_TASK, game.waterAmountSubject.value)
    }

    @Test
    fun reminderFiresNotificationWithDoneActionOnly() {
        val dueAt = DateTime().plusHours(2)
        val task = insert(reminder("Call mom", dueAt))

        // The alarm is expected at the due instant itself; sending its PendingIntent delivers it
        // as if the alarm had fired.
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(dueAt.millis, alarm.triggerAtMs)
        alarm.operation!!.send()

        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The notification is posted asynchronously, so the test waits until any exists, then
        // looks it up by the task id as an Int.
        waitFor { notifications.allNotifications.isNotEmpty() }
        val notification = notifications.getNotification(task.id.toInt())
        assertEquals("Call mom", notification.extras.getString("android.title"))
        // A reminder carries exactly one action, Done.
        assertEquals(listOf("Done"), notification.actions.map { it.title.toString() })
    }

    @Test
    fun markAsDoneFromNotificationFinishesTaskAndKeepsItsBroadcastUntilThen() {
        val task = insert(reminder("Pay rent", DateTime().plusHours(1)))
        // The registered TaskActionReceiver instance; single() fails if there is none or more than
        // one.
        val receiver = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<TaskActionReceiver>().single()

        app.sendBroadcast(TaskActionReceiver.createMarkAsDoneIntent(app, task.id))

        waitFor { load(task.id).isDone }
        // wentAsync shows the receiver called goAsync, keeping the broadcast open while the task
        // is finished off the main thread; the pending result's future completing means it called
        // finish afterwards.
        assertTrue(shadowOf(receiver).wentAsync())
        val pending = Shadow.extract<ShadowBroadcastPendingResult>(shadowOf(receiver).originalPendingResult)
        waitFor { pending.future.isDone }
    }

    @Test
    fun snoozeArmsAlarmAtSnoozeTime() {
        // Due five minutes ago, so the insert arms no alarm, and any alarm seen later must come
        // from the snooze.
        val task = insert(reminder("Stretch", DateTime().minusMinutes(5)))
        assertEquals(null, alarms.peekNextScheduledAlarm())

        // The snooze time is taken inside the receiver, so it lies between 20 minutes after this
        // instant and 20 minutes after the check; sent at 10:00:00.000 and checked at
        // 10:00:00.300, the alarm must fall between 10:20:00.000 and 10:20:00.300.
        val before = DateTime()
        app.sendBroadcast(TaskActionReceiver.createSnoozeIntent(app, task.id, Snooze.After20Mins))

        waitFor { alarms.peekNextScheduledAlarm() != null }
        val at = alarms.peekNextScheduledAlarm()!!.triggerAtMs
        assertTrue(at >= before.plusMinutes(20).millis && at <= DateTime().plusMinutes(20).millis)
        // The stored snoozeTo must equal the alarm time to the millisecond.
        assertEquals(at, load(task.id).snoozeTo!!.millis)
    }

    @Test
    fun bootRearmsEveryFutureReminder() {
        // Written straight through taskDao, bypassing the repository, so no alarm is armed before
        // the boot broadcast.
        for (entity in listOf(reminder("a", DateTime().plusHours(1)), reminder("b", DateTime().plusDays(1)),
                reminder("c", DateTime().minusHours(1)))) {
            db.taskDao().insertSingle(entity).subscribeOn(Schedulers.io()).blockingGet()
        }
        assertEquals(0, alarms.scheduledAlarms.size)

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))

        // Only the two reminders still ahead, in one hour and in one day, get alarms; the one an
        // hour past gets none. waitFor needs exactly 2 and fails after 20 seconds otherwise.
        waitFor { alarms.scheduledAlarms.size == 2 }
    }
}
