/*
 * Holds the state shared by the task list screens: the grouping mode, the interaction mode, and
 * the set of selected tasks. Each state is kept in a NonNullValueHolder that is also exposed as
 * read-only LiveData. Selection methods change the HashSet and then republish it.
 */
package com.fensalix.waterapp.feature.task;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fensalix.waterapp.data.db.entity.Task;

import java.util.HashSet;
import java.util.Set;

import app.core.NetworkAwareViewModel;
import app.core.NonNullValueHolder;

public abstract class TaskListViewModel extends NetworkAwareViewModel {
    /**
     * groupBy, mode and selectedTasksLive refer to the same objects as their mutable holders; only
     * the type they are exposed as differs.
     */
    public final LiveData<GroupBy> groupBy;
    public final NonNullValueHolder<GroupBy> mutableGroupBy;
    public final NonNullValueHolder<Mode> mutableMode;
    public final NonNullValueHolder<Set<Task>> mutableSelectedTasks;
    public final LiveData<Mode> mode;
    /**
     * The working set is mutated in place and republished as the same instance, so observers
     * always receive the same Set object.
     */
    public final HashSet<Task> selectedTasks = new HashSet<>();
    public final LiveData<Set<Task>> selectedTasksLive;

    public enum GroupBy {
        DATE,
        TAG,
        IMPORTANCE
    }

    public enum Mode {
        None,
        Searching,
        Selecting
    }

    public TaskListViewModel() {
        super();
        MutableLiveData<GroupBy> liveData = new MutableLiveData<>();
        // The grouping is restored from preferences and defaults to DATE; valueOf throws
        // IllegalArgumentException if the stored name matches no constant.
        String lastGroupBy = arguments.getPreferenceManager().getString("last_group_by", GroupBy.DATE.name());
        if (lastGroupBy == null) {
            throw new NullPointerException();
        }
        this.mutableGroupBy = NonNullValueHolder.liveDataOf(liveData, GroupBy.valueOf(lastGroupBy));
        this.groupBy = this.mutableGroupBy;
        this.mutableMode = NonNullValueHolder.liveDataOf(new MutableLiveData<>(), Mode.None);
        this.mode = this.mutableMode;
        // The initial value is a separate empty set; selectedTasksLive holds the working set only
        // after the first add, remove or clear.
        this.mutableSelectedTasks = NonNullValueHolder.liveDataOf(new MutableLiveData<>(), new HashSet<>());
        this.selectedTasksLive = this.mutableSelectedTasks;
    }

    public final void resetMode() {
        this.mutableMode.setValue(Mode.None);
    }

    /**
     * Leaves both the mode and the selection empty; the back handler and the tag update rely on
     * this to exit selection.
     */
    public final void clearSelection() {
        this.mutableMode.setValue(Mode.None);
        this.selectedTasks.clear();
        this.mutableSelectedTasks.setValue(this.selectedTasks);
    }

    public final boolean isSelectionEmpty() {
        Set<Task> set = this.selectedTasksLive.getValue();
        // A missing value counts as an empty selection.
        return set != null ? set.isEmpty() : true;
    }

    public final void addSelectedTask(Task task) {
        // Adding a task that is already selected leaves the set unchanged, but the set is still
        // republished.
        this.selectedTasks.add(task);
        this.mutableSelectedTasks.setValue(this.selectedTasks);
    }

    public final void enterSelectingMode() {
        this.mutableMode.setValue(Mode.Selecting);
    }

    public final void removeSelectedTask(Task task) {
        this.selectedTasks.remove(task);
        this.mutableSelectedTasks.setValue(this.selectedTasks);
    }
}
