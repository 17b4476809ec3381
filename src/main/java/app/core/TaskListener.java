/*
 * Listener told when a TaskBatch is added or removed.
 */
package app.core;

public interface TaskListener {

    void onTaskAdded(TaskBatch taskBatch);

    void onTaskRemoved(TaskBatch taskBatch);
}
