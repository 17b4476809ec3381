package com.fensalix.waterapp.analytics.task

import com.fensalix.waterapp.analytics.common.ComponentAction

interface TaskEditAnalyzer {

    fun trackComponentAction(componentAction: ComponentAction)

    fun trackOpen()
    /**
     * Title and note pass the whole user-entered text, not just the fact that it changed.
     */
    fun trackTitleChange(title: String)
    fun trackSave()
    fun trackCancel()
    fun trackDelete()
    fun trackDuplicate()
    fun trackNoteChange(note: String)
    fun trackChecklistOpen()
    fun trackTransition(transition: Transition)
    fun trackTagOpen()
    fun trackReminderOpen()
    fun trackSubjectView(subject: Subject)

    enum class Transition {
        Expand,
        Shrink
    }

    enum class Subject {
        Title,
        DueDate,
        Checklist,
        Note,
        Tag
    }
}
