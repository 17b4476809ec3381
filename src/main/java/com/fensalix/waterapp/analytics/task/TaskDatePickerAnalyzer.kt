package com.fensalix.waterapp.analytics.task

interface TaskDatePickerAnalyzer {
    fun trackSubject(subject: Subject)
    fun trackDone()

    /**
     * No tag here; the constant name is the only identifier of a subject.
     */
    enum class Subject {
        Date,
        Reminder,
        Repeat
    }
}
