/*
 * Registers or removes one task's geofence on each call. The geofence is keyed by the task id as a
 * string, so a later removal finds the geofence an earlier add made.
 */
package app.core

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.fensalix.waterapp.data.db.entity.ITask
import com.fensalix.waterapp.data.db.entity.Task
import com.fensalix.waterapp.feature.task.reminder.location.LocationReminderBroadcastReceiver
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import timber.log.Timber

/**
 * Keeps each task's location reminder registered as a geofence with Play services: added while
 * the task is available and its location reminder is set, removed otherwise.
 */
class GeofenceScheduler(private val context: Context) {

  fun refreshGeofence(task: Task) {
    val client = LocationServices.getGeofencingClient(context)
    val values = task.locationReminderValues
    // When the reminder is enabled, latitude, longitude and radius must all be set; the !! below
    // throws NullPointerException if any of them is null.
    if (task.isAvailable && values.isEnabled) {
      // OnLeave fires on exit from the circle; every other state fires on entry.
      val geofence = Geofence.Builder()
        .setRequestId(task.id.toString())
        .setCircularRegion(values.latitude!!, values.longitude!!, values.radius!!.toFloat())
        .setExpirationDuration(Geofence.NEVER_EXPIRE)
        .setTransitionTypes(
          if (values.state == ITask.LocationTriggerState.OnLeave) Geofence.GEOFENCE_TRANSITION_EXIT
          else Geofence.GEOFENCE_TRANSITION_ENTER
        )
        .build()
      val request = GeofencingRequest.Builder().addGeofence(geofence).build()
      // Mutable, so that Play services can add the transition and geofence extras.
      val intent = Intent(context, LocationReminderBroadcastReceiver::class.java)
        .putExtra("com.fensalix.waterapp.EXTRA_TASK_ID", task.id)
      // The request code is the id narrowed to Int, giving one pending intent per task.
      // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with the same code.
      val pendingIntent = PendingIntent.getBroadcast(context, task.id.toInt(), intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
      // Failures of both the add and the remove are only logged, with no retry.
      client.addGeofences(request, pendingIntent)
        .addOnFailureListener { Timber.e(it, "Failed to add the geo fence of task #${task.id}.") }
    } else {
      client.removeGeofences(listOf(task.id.toString()))
        .addOnFailureListener(TaskGeofenceFailureListener(task))
    }
  }
}
