/*
 * Names the three filter choices offered by the task search.
 */
package com.fensalix.waterapp.feature.task.search.data

enum class SearchFilter {
    Scheduled,
    Unscheduled,
    Completed
}
