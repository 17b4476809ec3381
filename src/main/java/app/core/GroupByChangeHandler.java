/*
 * Reacts to a new grouping choice for the done-task list. It stores the choice on the fragment's
 * paged adapter and asks the adapter to regroup. It then checks the date, tag or importance toggle
 * that matches and unchecks the others; a null choice throws before anything changes.
 */
package app.core;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.task.DoneTaskListFragment;
import com.fensalix.waterapp.feature.task.TaskListViewModel;
import com.fensalix.waterapp.ui.TextImageView;
import kotlin.jvm.internal.Lambda;

public final class GroupByChangeHandler extends Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<TaskListViewModel.GroupBy, kotlin.Unit> {


    public final DoneTaskListFragment fragment;

    public GroupByChangeHandler(DoneTaskListFragment fragment2) {
        super(1);
        this.fragment = fragment2;
    }

    @Override
    public kotlin.Unit invoke(TaskListViewModel.GroupBy it) {
        if (it == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        }
        DoneTaskListFragment owner = this.fragment;
        DoneListTaskPagedAdapter adapter2 = owner.getAdapter();
        adapter2.groupBy = it;
        adapter2.applyGrouping();
        TextImageView groupByDateTiv = (TextImageView) this.fragment._$_findCachedViewById(R.id.groupByDateTiv);
        Intrinsics.checkExpressionValueIsNotNull(groupByDateTiv, "groupByDateTiv");
        // Each toggle compares against a single enum constant, so a GroupBy value other than DATE,
        // TAG or IMPORTANCE leaves all three unchecked.
        groupByDateTiv.setChecked(it == TaskListViewModel.GroupBy.DATE);
        TextImageView groupByTagTiv = (TextImageView) this.fragment._$_findCachedViewById(R.id.groupByTagTiv);
        Intrinsics.checkExpressionValueIsNotNull(groupByTagTiv, "groupByTagTiv");
        groupByTagTiv.setChecked(it == TaskListViewModel.GroupBy.TAG);
        TextImageView groupByImportanceTiv = (TextImageView) this.fragment._$_findCachedViewById(R.id.groupByImportanceTiv);
        Intrinsics.checkExpressionValueIsNotNull(groupByImportanceTiv, "groupByImportanceTiv");
        groupByImportanceTiv.setChecked(it == TaskListViewModel.GroupBy.IMPORTANCE);
        // Returns Unit because the handler serves as a Kotlin Function1.
        return kotlin.Unit.INSTANCE;
    }
}
