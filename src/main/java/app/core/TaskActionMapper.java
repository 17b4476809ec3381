/*
 * RxJava mapping step that turns a Task into a Completable. A task not yet done is finished
 * through the receiver's task operator. A task already done completes at once, so it is never
 * finished twice.
 */
package app.core;

import com.fensalix.waterapp.data.db.entity.Task;
import com.fensalix.waterapp.feature.task.TaskActionReceiver;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

public final class TaskActionMapper implements Function<Task, CompletableSource> {
    public final TaskActionReceiver receiver;

    public TaskActionMapper(final TaskActionReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public CompletableSource apply(final Task it) {
        if (it == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        } else if (!it.isDone()) {
            // The Single from finishTask is adapted so callers only see completion or error.
            return receiver.getTaskOperator().finishTask(it).ignoreElement();
        } else {
            return Completable.complete();
        }
    }
}
