package com.fensalix.waterapp.data.db.entity

import org.joda.time.DateTime

/**
 * A task represents any action that can be completed in a specific period of time.
 *
 * The [ITask] values are delegated to the wrapped [entity].
 */
data class Task(val entity: TaskEntity): ITask by entity {
  /**
   * Tag of the task.
   */
  lateinit var tag: Tag

  /**
   * Subtasks (checklists) of task.
   */
  var checklists: List<ChecklistEntity> = listOf()

  /**
   * Checks if any checklist differs from the one with the same id in [oriTask].
   */
  private fun isChecklistEdited(oriTask: Task): Boolean {
    this.checklists.forEach { checklist ->
      val oriChecklist = oriTask.checklists.firstOrNull { it.id == checklist.id }
      // A checklist with no match in oriTask is compared with null and counts as edited.
      // Checklists present only in oriTask are not looked at here.
      if (checklist != oriChecklist) return true
    }
    return false
  }

  /**
   * Changes the tag of instance into the given one.
   */
  fun changeTagTo(tag: Tag) {
    this.tag = tag
    // The tag must already have an id. A tag without one throws NullPointerException here.
    this.tagId = tag.id!!
  }

  /**
   * Copies with values
   */
  fun copyWithValues(): Task {
    // The entity and each checklist are copied, so changing the copy's checklists leaves this
    // task's untouched. The tag object is shared.
    val newTask = Task(entity = entity.copy())
    newTask.tag = this.tag
    newTask.checklists = this.checklists.map { it.copy() }
    return newTask
  }

  /**
   * Creates the task of the next period based on the task's repeating pattern.
   * Throws [IllegalStateException] if neither a due date nor a repeating pattern is set,
   * and returns `null` if the pattern gives no next due date.
   */
  fun createNextPeriodTask(timezoneOffsetSeconds: Int): Task? {
    check(isDueDateSet || (!isDueDateSet && repeatingPattern.isEnabled())) {
      "This is not a repeating task."
    }
    // Due date of the next period
    val nextDueDate = repeatingPattern.nextDueDate(
        dueAt!!,
        timezoneOffsetSeconds
    )
    // When the pattern yields no further date, the series ends and null is returned.
    nextDueDate ?: return null
    // The result is an unsaved, unsynced next occurrence: id 0, no serverId, done fields cleared,
    // syncTime at epoch, and sequenceNum one higher (3 becomes 4).
    return Task(
        entity = entity.copy(
            id = 0L,
            serverId = null,
            title = title,
            memo = memo,
            tagId = tagId,
            importance = importance,
            dueAt = nextDueDate,
            isRemindEnabled = isRemindEnabled,
            seriesId = seriesId,
            sequenceNum = sequenceNum + 1,
            createdAt = DateTime(),
            locationTriggerRadius = locationTriggerRadius,
            locationTriggerLatitude = locationTriggerLatitude,
            locationTriggerLongitude = locationTriggerLongitude,
            locationTriggerState = locationTriggerState,
            isRestored = isRestored,
            doneAt = null,
            doneDate = null,
            ignoreExpired = ignoreExpired,
            modifiedTime = DateTime(),
            syncTime = DateTime(0L)
        )
    ).apply {
      tag = this@Task.tag
      // Only title and sortIndex are kept; every other checklist field takes its ChecklistEntity
      // default.
      checklists = this@Task.checklists
          .map { ChecklistEntity(title = it.title, sortIndex = it.sortIndex) }
    }

  }

  /**
   * If any field is edited, return true.
   */
  fun isEdited(oriTask: Task): Boolean =
      title != oriTask.title
          || memo != oriTask.memo
          || importance != oriTask.importance
          || dueAt != oriTask.dueAt
          || isRemindEnabled != oriTask.isRemindEnabled
          || repeatingPattern != oriTask.repeatingPattern
          || doneAt != oriTask.doneAt
          || isChecklistEdited(oriTask)

  /**
   * Normalizes the title and marks blank checklists as deleted.
   */
  fun preProcessValues(): Task = also { task ->
    task.title = task.title
        .trim()
        .replace("\n", " ")

    task.checklists = task.checklists.map { checklist ->
      checklist.title.replace("\n", " ")
      checklist.title.trim()
      // Blank checklists are flagged as deleted rather than removed, so the list keeps its size.
      if (!checklist.isDeleted && checklist.title.isBlank()) {
        // Consider as already deleted.
        checklist.isDeleted = true
      }
      checklist
    }
  }

  /**
   * A task instance equals to other when its internal entity equals.
   */
  override fun equals(other: Any?): Boolean = when {
    this === other -> true
    // Tag and checklists are left out, matching the data class hashCode, which covers only entity.
    other is Task && entity == other.entity -> true
    else -> false
  }

}
