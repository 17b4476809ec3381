/*
 * Lists the task-list widget categories; their ordinals travel in intent extras, so the order of
 * constants matters.
 */
package com.fensalix.waterapp.feature.task.widget

enum class TaskListCategory {
    Today,
    Next,
    Expired,
    Unscheduled
}
