/*
 * A Kotlin one-argument function that receives the latest list of checklist entities for a task
 * detail screen. It rebuilds the fragment's adapter contents in place: it clears the items, keeps
 * only the entities that are not deleted, sorts them with SortIndexComparator and tells the
 * adapter to redraw. It always returns Unit.
 */
package app.core;

import com.fensalix.waterapp.data.db.entity.ChecklistEntity;
import com.fensalix.waterapp.feature.task.edit.TaskDetailFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ChecklistUpdateHandler extends Lambda<Unit> implements Function1<List<? extends ChecklistEntity>, Unit> {
    public final TaskDetailFragment fragment;

    // Replaces the adapter's items with the non-deleted entries, sorted, and refreshes the list.
    @Override
    public Unit invoke(List<? extends ChecklistEntity> obj) {
        final List<ChecklistEntity> entities = (List<ChecklistEntity>) obj;
        final ChecklistAdapter checklistAdapter = this.fragment.getChecklistAdapter();
        Intrinsics.checkExpressionValueIsNotNull(entities, "it");
        // Clearing first means entries that are gone from the new list do not linger. An empty
        // input leaves the adapter empty.
        checklistAdapter.items.clear();
        final ArrayList items = checklistAdapter.items;
        final Iterable iterable = entities;
        // Filters into a separate list, so the adapter's own list is only refilled with the sorted
        // result.
        final ArrayList destination = new ArrayList();
        for (final Object next : iterable) {
            if (!((ChecklistEntity) next).isDeleted()) {
                destination.add(next);
            }
        }
        // The order is whatever SortIndexComparator defines, applied to a sorted copy of the kept
        // entities.
        items.addAll(CollectionsKt.sortedWith(destination, new SortIndexComparator<>()));
        // Redraws the whole list, because the clear and refill change the items in bulk.
        this.fragment.getChecklistAdapter().notifyDataSetChanged();
        return Unit.INSTANCE;
    }

    public ChecklistUpdateHandler(final TaskDetailFragment fragment) {
        // Declares an arity of 1 for the Kotlin Lambda base class, to match Function1.
        super(1);
        this.fragment = fragment;
    }
}
