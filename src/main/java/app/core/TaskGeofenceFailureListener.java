package app.core;

import com.fensalix.waterapp.data.db.entity.Task;

public final class TaskGeofenceFailureListener implements OnFailureListener {
  @Override
  public final void onFailure(Exception it) {
    String message = StringHelper.newBuilderWithString("Failed to remove the geo fence of task #")
      .append(this.task.getId())
      .append('.')
      .toString();
    // There are no format arguments, so the message is passed through unchanged.
    Object[] args = new Object[0];

    AppLogger.tree.log(message, args);
  }

  public TaskGeofenceFailureListener(Task task) {
    super();
    this.task = task;
  }

  public final Task task;
}
