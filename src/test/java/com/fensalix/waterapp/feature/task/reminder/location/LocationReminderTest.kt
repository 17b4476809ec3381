/*
 * Tests the path from a stored location reminder to a notification, without UI. Inserting a task
 * through TaskRepository is expected to register a geofence in GeofencingClient.registered, keyed
 * by the task id as a string. The test then fires that registration's PendingIntent with the
 * extras of a geofence transition and reads the posted notification from the shadow
 * NotificationManager. The second test checks that TaskRepository.finishTask removes the
 * registration.
 */
package com.fensalix.waterapp.feature.task.reminder.location

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Parcel
import app.core.TaskRepository
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.data.db.entity.ITask
import com.fensalix.waterapp.data.db.entity.Task
import com.fensalix.waterapp.data.db.entity.TaskEntity
import com.google.android.gms.common.internal.safeparcel.SafeParcelable
import com.google.android.gms.location.GeofencingClient
import io.reactivex.schedulers.Schedulers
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

/**
 * A task's location reminder: saved through TaskRepository it becomes a geofence, and the
 * broadcast Play services sends when the geofence is crossed posts the task's notification.
 */
@RunWith(RobolectricTestRunner::class)
class LocationReminderTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var db: WaterDoDatabase
    private lateinit var repository: TaskRepository

    @Before
    fun setUp() {
        // Fine location is granted before the app starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        db = AppHarness.startKoin(app)
        repository = GlobalContext.get().koin.get()
    }

    @After
    fun tearDown() {
        AppHarness.stop()
        // The registration map is shared through the class, so it is cleared after each test.
        GeofencingClient.registered.clear()
    }

    private fun waitFor(condition: () -> Boolean) = AppHarness.waitFor(condition)

    /**
     * Inserts through the repository so that geofence registration runs, then reads the row back
     * by the entity's id.
     */
    private fun insert(entity: TaskEntity): Task {
        repository.insertTask(Task(entity)).subscribeOn(Schedulers.io()).blockingAwait()
        return db.taskDao().getTaskById(entity.id).subscribeOn(Schedulers.io()).blockingGet()
    }

    /** The fill-in intent Play services sends through the geofence's PendingIntent on a transition. */
    private fun transition(geofence: GeofencingClient.Registration, transition: Int): Intent {
        // The registered geofence is serialized as a SafeParcelable into a byte array and sent as
        // a one-item geofence list extra, with a placeholder fused location as the triggering
        // location.
        val parcel = Parcel.obtain()
        (geofence.geofence as SafeParcelable).writeToParcel(parcel, 0)
        val bytes = parcel.marshall()
        parcel.recycle()
        return Intent()
            .putExtra("com.google.android.location.intent.extra.transition", transition)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(bytes))
            .putExtra("com.google.android.location.intent.extra.triggering_location", Location("fused"))
    }

    @Test
    fun arrivingAtTheGeofencePostsTheTaskNotification() {
        val task = insert(TaskEntity(title = "Buy milk", tagId = 1L,
            locationTriggerState = ITask.LocationTriggerState.OnEnter,
            locationTriggerLatitude = 25.03, locationTriggerLongitude = 121.56, locationTriggerRadius = 200))
        // getValue throws if the insert did not register a geofence under this id.
        val geofence = GeofencingClient.registered.getValue(task.id.toString())

        // 1 is Geofence.GEOFENCE_TRANSITION_ENTER, which matches the task's OnEnter trigger.
        geofence.pendingIntent.send(app, 0, transition(geofence, 1))

        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitFor { notifications.allNotifications.isNotEmpty() }
        // The notification is posted with the task id as its notification id.
        val notification = notifications.getNotification(task.id.toInt())
        assertEquals("Buy milk", notification.extras.getString("android.title"))
        // The notification carries exactly one action, titled "Done".
        assertEquals(listOf("Done"), notification.actions.map { it.title.toString() })
    }

    @Test
    fun finishingTheTaskRemovesItsGeofence() {
        val task = insert(TaskEntity(title = "Return book", tagId = 1L,
            locationTriggerState = ITask.LocationTriggerState.OnLeave,
            locationTriggerLatitude = 25.03, locationTriggerLongitude = 121.56, locationTriggerRadius = 100))

        // An OnLeave reminder is registered too, not only OnEnter.
        assertTrue(GeofencingClient.registered.containsKey(task.id.toString()))

        repository.finishTask(task).subscribeOn(Schedulers.io()).blockingGet()

        // finishTask has removed the registration by the time its blocking call returns.
        assertFalse(GeofencingClient.registered.containsKey(task.id.toString()))
    }
}
