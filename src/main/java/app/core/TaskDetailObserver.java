package app.core;

import com.fensalix.waterapp.feature.task.edit.TaskDetailFragment;

/**
 * Wraps each Resource in a TaskDetailEventCallback bound to this observer, and lets the resource
 * dispatch it.
 */
public final class TaskDetailObserver extends LambdaBase implements Function1<Resource<? extends Boolean>, Unit> {
    public final TaskDetailFragment fragment;

    @Override
    public Object invoke(final Object o) {
        ((Resource) o).handle(
                new TaskDetailEventCallback(
                        this
                )
        );
        return Unit.INSTANCE;
    }

    public TaskDetailObserver(TaskDetailFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
