package com.fensalix.waterapp.app;

import com.fensalix.waterapp.data.db.entity.Task;
import com.fensalix.waterapp.feature.task.filter.TaskFilter;

import io.reactivex.functions.Predicate;
import kotlin.text.StringsKt;

/**
 * Predicate used by loadTasks: kind 0 runs the task filter, kind 1 runs the search query.
 */
public final class MainViewModel$FilterPredicate<T> implements Predicate {

    // 0 checks the task filter, 1 checks the search query
    public final int kind;
    public final Object viewModel;

    @Override
    public final boolean test(Object item) {
        int mode = kind;
        if (mode != 0) {
            if (mode != 1) {
                // Any kind other than 0 or 1 throws NullPointerException.
                throw null;
            }
            Task task = (Task) item;
            MainViewModel model = (MainViewModel) viewModel;
            // With a non-empty query, a task is kept only if its title or its memo matches.
            if (model.searchQuery.length() != 0) {
                boolean inTitle = StringsKt.contains(task.getTitle(), model.searchQuery, false);
                boolean inMemo = StringsKt.contains(task.getMemo(), model.searchQuery, false);
                if (!inTitle && !inMemo) {
                    return false;
                }
            }
            return true;
        }
        Task task = (Task) item;
        TaskFilter filter = ((MainViewModel) viewModel).taskFilter;
        TaskFilter.FilterResult result;
        // A missing filter, or a null result from it, counts as Pass.
        if (filter == null || (result = filter.filter(task)) == null) {
            result = TaskFilter.FilterResult.Pass;
        }
        return result == TaskFilter.FilterResult.Pass;
    }

    public MainViewModel$FilterPredicate(int kind, Object viewModel) {
        this.kind = kind;
        this.viewModel = viewModel;
    }
}
