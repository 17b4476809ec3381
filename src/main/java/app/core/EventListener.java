/*
 * Callbacks for task list changes: adding, editing, removing, moving, opening, toggling done,
 * clearing selection and refreshing.
 */
package app.core;

import com.fensalix.waterapp.data.db.entity.Task;

public interface EventListener {
    void onTaskAdded(Task task);

    void onTaskEdited();

    void onTaskRemoved(Task task);

    void onTaskMoved();

    void onTaskOpened();

    void setTaskDone(Task task, boolean done);

    void onSelectionCleared();

    void onRefresh();
}
