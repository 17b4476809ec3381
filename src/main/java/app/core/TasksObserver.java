package app.core;

import androidx.paging.PagedList;

import com.fensalix.waterapp.data.db.entity.Task;
import com.fensalix.waterapp.feature.task.DoneTaskListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands each new paged list of done tasks to the done list's adapter.
 */
public final class TasksObserver implements Function1<PagedList<Task>, Unit> {
    public final DoneTaskListFragment fragment;

    public TasksObserver(DoneTaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(PagedList<Task> tasks) {
        DoneListTaskPagedAdapter adapter = this.fragment.getAdapter();
        // Once the list is in, every row is bound again, so each header follows the grouping.
        adapter.submitList(tasks, adapter::applyGrouping);
        return Unit.INSTANCE;
    }
}
