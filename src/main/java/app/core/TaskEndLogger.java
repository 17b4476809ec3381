package app.core;

import com.fensalix.waterapp.data.db.entity.TaskEntity;

/**
 * Completion action for pushing one task; it only logs the task id under the SYNC-data tag.
 */
public final class TaskEndLogger implements ThrowingRunnable {
    public final TaskEntity entity;

    @Override
    public final void run() {
        AppLogger.forTag("SYNC-data").log(StringHelper.newBuilderWithString("push a task(id=").append(this.entity.getId()).append("): end").toString());
    }

    public TaskEndLogger(TaskEntity taskEntity) {
        this.entity = taskEntity;
    }
}
