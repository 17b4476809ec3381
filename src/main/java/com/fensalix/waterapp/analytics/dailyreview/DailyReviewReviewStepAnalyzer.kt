package com.fensalix.waterapp.analytics.dailyreview

interface DailyReviewReviewStepAnalyzer {
    fun trackTaskSection(section: TaskSection)
    fun trackRescheduleButton(button: RescheduleButton)

    enum class TaskSection {
        Regular,
        Repeating
    }
    /**
     * Unlike StatsAnalyzer's enums this has no tag string, so constant names alone identify
     * buttons.
     */
    enum class RescheduleButton {
        Next,
        NextWeek,
        Custom,
        SkipOnce,
        SkipAll,
        NoDate
    }
}
