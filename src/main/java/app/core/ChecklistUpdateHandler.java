package app.core;

import com.fensalix.waterapp.data.db.entity.ChecklistEntity;
import com.fensalix.waterapp.feature.task.edit.TaskDetailFragment;

import java.util.ArrayList;
import java.util.List;

public final class ChecklistUpdateHandler extends LambdaBase implements Function1<List<? extends ChecklistEntity>, Unit> {
    public final TaskDetailFragment fragment;

    // Replaces the adapter's items with the non-deleted entries, sorted, and refreshes the list.
    @Override
    public Object invoke(Object obj) {
        final List<ChecklistEntity> entities = (List<ChecklistEntity>) obj;
        final ChecklistAdapter checklistAdapter = TaskDetailFragment.getChecklistAdapter(this.fragment);
        // A null list throws here, before the adapter's items are cleared.
        Intrinsics.checkExpressionValueIsNotNull(entities, "it");
        // The old items are dropped, and entries marked deleted are left out of the new list. An
        // empty update leaves the list empty.
        checklistAdapter.items.clear();
        final ArrayList items = checklistAdapter.items;
        final Iterable iterable = entities;
        final ArrayList destination = new ArrayList();
        for (final Object next : iterable) {
            if (!((ChecklistEntity) next).isDeleted()) {
                destination.add(next);
            }
        }
        items.addAll(CollectionUtils.sortedWith(destination, new SortIndexComparator<>()));
        // A full refresh is used because the whole list was replaced, so no single changed row is
        // known.
        TaskDetailFragment.getChecklistAdapter(this.fragment).notifyDataSetChanged();
        return Unit.INSTANCE;
    }

    public ChecklistUpdateHandler(final TaskDetailFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
