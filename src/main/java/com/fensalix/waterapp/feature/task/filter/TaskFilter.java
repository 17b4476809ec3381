package com.fensalix.waterapp.feature.task.filter;

import com.fensalix.waterapp.data.db.entity.ITask;
import com.fensalix.waterapp.data.db.entity.Task;

import java.util.HashSet;
import java.util.Set;

import kotlin.ranges.IntRange;

import org.joda.time.LocalDate;

/**
 * Defines filter criteria for displaying tasks.
 */
public final class TaskFilter {

    /**
     * This enum is used to encapsulate the decision of whether a task needs to be filtered out
     * by a criterion.
     */
    public enum FilterResult {
        Pass, FilteredOutByDate, FilteredOutByOther
    }

    /**
     * NONE is a null reference, so calling filter() on it throws a NullPointerException.
     */
    public static final TaskFilter NONE = null;
    /**
     * DEFAULT is one shared instance with public mutable fields, so a change made through it is
     * seen by every user of DEFAULT.
     */
    public static final TaskFilter DEFAULT = new TaskFilter();

    /**
     * Only -1, 1 and 2 apply a date rule; 0 and any other value skip the date check.
     */
    public int dateFilterMode;
    public final HashSet<Long> tagIds = new HashSet<>();
    public Set<Integer> importanceLevels;
    public boolean allTagsSelected = true;

    /**
     * Accepts every importance level in the inclusive range, so a new filter passes all
     * importances.
     */
    public TaskFilter() {
        HashSet<Integer> levels = new HashSet<>();
        IntRange importanceRange = ITask.Companion.getIMPORTANCE_LEVEL_RANGE();

        for (int i = importanceRange.getFirst(); i <= importanceRange.getLast(); i++) {
            levels.add(i);
        }

        this.importanceLevels = levels;
    }

    public FilterResult filter(Task task) {
        // -1: only tasks without a due date pass; 1 and 2: only tasks with a due date pass,
        // split by comparing the due day with today.
        switch (dateFilterMode) {
            case -1:
                if (task.isDueDateSet())
                    return FilterResult.FilteredOutByDate;
                break;
            case 1:
                if (!task.isDueDateSet())
                    return FilterResult.FilteredOutByDate;
                if (task.getEntity().getDueAt().toLocalDate().isAfter(new LocalDate()))
                    return FilterResult.FilteredOutByDate;
                break;
            case 2:
                if (!task.isDueDateSet())
                    return FilterResult.FilteredOutByDate;
                if (!task.getEntity().getDueAt().toLocalDate().isAfter(new LocalDate()))
                    return FilterResult.FilteredOutByDate;
        }

        // An empty importanceLevels set filters out every task that got past the date check.
        if (!importanceLevels.contains(task.getEntity().getImportance()))
            return FilterResult.FilteredOutByOther;

        // Tasks with tag id 0 are never filtered out here, whatever tagIds holds.
        if (!allTagsSelected)
            if (task.getEntity().getTagId() != 0L && !tagIds.contains(task.getEntity().getTagId()))
                return FilterResult.FilteredOutByOther;

        return FilterResult.Pass;
    }
}
