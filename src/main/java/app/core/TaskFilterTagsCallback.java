/*
 * A one-argument Kotlin function over a list of tags, bound to one TaskFilterFragment; invoke
 * hands the list on and returns Unit. The tags go into the fragment's tag pager adapter first,
 * then the page indicator takes its count and visibility from that adapter, and last the current
 * task filter from the view model is applied to the tag selection.
 */
package app.core;

import android.view.View;

import com.rd.PageIndicatorView;
import com.fensalix.waterapp.R;
import com.fensalix.waterapp.data.db.entity.Tag;
import com.fensalix.waterapp.feature.task.filter.TaskFilter;
import com.fensalix.waterapp.feature.task.filter.TaskFilterFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TaskFilterTagsCallback extends Lambda<Unit> implements Function1<List<? extends Tag>, Unit> {
    public final TaskFilterFragment fragment;

    public TaskFilterTagsCallback(TaskFilterFragment taskFilterFragment) {
        // Arity 1, matching the single list parameter of Function1.
        super(1);
        this.fragment = taskFilterFragment;
    }

    @Override
    public Unit invoke(List<? extends Tag> list) {
        onTagsLoaded(list);
        return Unit.INSTANCE;
    }

    // Refreshes the tag pager, its page indicator and the current tag selection.
    private void onTagsLoaded(List<? extends Tag> list) {
        if (list != null) {
            TaskFilterFragment.requireTagPagerAdapter(this.fragment).setTags(list);
            TaskFilterFragment taskFilterFragment = this.fragment;
            PageIndicatorView pageIndicatorView = (PageIndicatorView) taskFilterFragment._$_findCachedViewById(R.id.pageIndicator);
            Intrinsics.checkNotNullExpressionValue(pageIndicatorView, "pageIndicator");
            // The count is read back from the adapter after setTags rather than taken from
            // list.size().
            pageIndicatorView.setCount(TaskFilterFragment.requireTagPagerAdapter(this.fragment).count);
            PageIndicatorView pageIndicatorView2 = (PageIndicatorView) this.fragment._$_findCachedViewById(R.id.pageIndicator);
            Intrinsics.checkNotNullExpressionValue(pageIndicatorView2, "pageIndicator");
            // The indicator shows only when there is more than one page.
            pageIndicatorView2.setVisibility(TaskFilterFragment.requireTagPagerAdapter(this.fragment).count > 1 ? View.VISIBLE : View.GONE);
            TaskFilterFragment taskFilterFragment2 = this.fragment;
            // The filter LiveData must already hold a value when tags arrive; a null value goes to
            // Intrinsics.throwNpe instead of updating the selection.
            TaskFilter value = (TaskFilter) taskFilterFragment2.getViewModel().taskFilterLiveData.d();
            if (value != null) {
                Intrinsics.checkNotNullExpressionValue(value, "viewModel.taskFilterLiveData.value!!");
                TaskFilterFragment.updateTagSelection(taskFilterFragment2, value);
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        // A null list is reported by the parameter name "it" and nothing in the fragment changes.
        Intrinsics.throwParameterIsNullException("it");
        throw null;
    }
}
