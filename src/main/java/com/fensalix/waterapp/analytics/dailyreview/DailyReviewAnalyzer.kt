package com.fensalix.waterapp.analytics.dailyreview

/**
 * Daily review event hooks; each implementation decides how events are recorded.
 */
interface DailyReviewAnalyzer {
    fun trackShown()
    fun trackDismissed()
    fun trackAction(action: Action)
    fun trackTaskId(taskId: Long)
    fun trackClose()
    fun trackEnter()
    fun trackView()
    fun trackTap()

    enum class Action {
        Skip,
        Cancel
    }
}
