/*
 * An RxJava Action that logs the end of pushing one task, with that task's id, under the SYNC-data
 * tag; the task is captured at construction.
 */
package app.core;

import com.fensalix.waterapp.data.db.entity.TaskEntity;

import io.reactivex.functions.Action;
import timber.log.Timber;

public final class TaskEndLogger implements Action {
    public final TaskEntity entity;

    @Override
    public final void run() {
        Timber.tag("SYNC-data").d(new StringBuilder("push a task(id=").append(this.entity.getId()).append("): end").toString());
    }

    public TaskEndLogger(TaskEntity taskEntity) {
        this.entity = taskEntity;
    }
}
