package app.core;

import com.fensalix.waterapp.data.db.entity.Tag;
import com.fensalix.waterapp.feature.task.edit.TaskDetailFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Takes the tag picked in the tag picker into the task being edited.
 */
public final class TaskDetailObserver extends Lambda<Unit> implements Function1<Tag, Unit> {
    public final TaskDetailFragment fragment;

    @Override
    public Unit invoke(final Tag o) {
        this.fragment.getViewModel().updateTag((Tag) o);
        return Unit.INSTANCE;
    }

    public TaskDetailObserver(TaskDetailFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
