package app.core;

import com.fensalix.waterapp.data.db.entity.Task;
import com.fensalix.waterapp.feature.task.TaskActionReceiver;

/**
 * Turns a task into a Completable; only tasks not yet done cause a repository call.
 */
public final class TaskActionMapper<T, R> implements Function {
    public final TaskActionReceiver receiver;

    public TaskActionMapper(final TaskActionReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public Object apply(final Object value) {
        final Task it = (Task) value;
        if (it == null) {
            // A null task fails here before isDone() is reached.
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        } else if (!it.isDone()) {
            Lazy taskOperator = receiver.taskOperator;
            KProperty property = TaskActionReceiver.delegateProperties[2];
            Maybe unit = ((TaskRepository) taskOperator.getValue()).finishTask(it);
            // The Maybe from finishTask is adapted so callers only see completion or error.
            return new SingleToCompletable<>(unit);
        } else {
            // Already finished tasks complete at once without touching the repository.
            return CompletableEmpty.INSTANCE;
        }
    }
}
