/*
 * Maps a task to a Single that completes the snooze through the receiver's task operator and then
 * emits the same task object that was passed in.
 */
package app.core;

import com.fensalix.waterapp.data.db.entity.Task;
import com.fensalix.waterapp.feature.task.TaskActionReceiver;
import com.fensalix.waterapp.feature.task.reminder.Snooze;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/**
 * Snoozes the task through the receiver's repository and emits the task once it is stored.
 */
public final class SnoozeTaskMapper implements Function<Task, SingleSource<Task>> {
    public final TaskActionReceiver receiver;
    public final Snooze snooze;

    public SnoozeTaskMapper(TaskActionReceiver receiver, Snooze snooze) {
        this.receiver = receiver;
        this.snooze = snooze;
    }

    @Override
    public SingleSource<Task> apply(Task task) {
        // toSingleDefault turns the Completable's completion into that task; if the snooze fails,
        // the error passes on and no task is emitted.
        return receiver.getTaskOperator().snoozeTask(task, snooze).toSingleDefault(task);
    }
}
