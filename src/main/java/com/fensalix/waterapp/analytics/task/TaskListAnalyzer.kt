package com.fensalix.waterapp.analytics.task

interface TaskListAnalyzer {
    fun trackTabSelect(tab: TaskListTab)
    /**
     * Task events take the task's Long id, while swipe events carry only the action.
     */
    fun trackTaskOpen(taskId: Long)
    fun trackTaskComplete(taskId: Long)
    fun trackSwipe(action: TaskSwipeAction)
    fun trackTaskDelete(taskId: Long)
    fun trackSortToggle(enabled: Boolean)
    fun trackFilterToggle(enabled: Boolean)

    enum class TaskListTab {
        Unscheduled,
        Scheduled
    }

    enum class TaskSwipeAction {
        Delete,
        Complete
    }
}
