/*
 * Failure callback for a Google Play services task that logs, through Timber at debug level, a
 * message containing the stored task's id. The exception passed in is not included in the message.
 */
package app.core;

import com.fensalix.waterapp.data.db.entity.Task;
import com.google.android.gms.tasks.OnFailureListener;
import timber.log.Timber;

/**
 * Logs a failed removal of a task's geofence.
 */

public final class TaskGeofenceFailureListener implements OnFailureListener {
  @Override
  public final void onFailure(Exception it) {
    String message = new StringBuilder("Failed to remove the geo fence of task #")
      .append(this.task.getId())
      .append('.')
      .toString();
    Timber.d(message);
  }

  public TaskGeofenceFailureListener(Task task) {
    super();
    this.task = task;
  }

  public final Task task;
}
