/*
 * Loads one task, either from the database by id or as a new blank task with a starting tag and
 * importance, then keeps an editable copy beside a snapshot of the loaded state and mirrors each
 * field into LiveData for the screen. The load runs on an IO thread from init, and setTask stores
 * both copies, raises isTaskLoaded and publishes every field. The update and setter methods change
 * editingTask and post only the affected value. Because editingTask is lateinit, calling them
 * before the load finishes throws. The load and delete subscriptions are collected in disposables
 * and disposed in onCleared.
 */
package com.fensalix.waterapp.feature.task.edit

import androidx.lifecycle.MutableLiveData
import app.core.EventParams
import app.core.NetworkAwareViewModel
import app.core.TagRoomDao
import com.fensalix.waterapp.R
import com.fensalix.waterapp.data.db.entity.ChecklistEntity
import com.fensalix.waterapp.data.db.entity.ITag
import com.fensalix.waterapp.data.db.entity.ITask
import com.fensalix.waterapp.data.db.entity.Tag
import com.fensalix.waterapp.data.db.entity.Task
import com.fensalix.waterapp.data.db.entity.TaskEntity
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime

/**
 * State of the task detail screen: the task being edited, a copy of it as loaded, and the live
 * values the screen shows.
 */
class TaskDetailViewModel(val mode: Mode) : NetworkAwareViewModel() {

    /**
     * Chooses how init gets the task: ViewTask reads it by id, while NewTask and Onboarding build
     * a blank one, and only NewTask carries a starting importance.
     */
    sealed class Mode {
        object Onboarding : Mode()
        data class NewTask(val importance: Int) : Mode()
        data class ViewTask(val taskId: Long, val isFromReminder: Boolean) : Mode()
    }

    /**
     * Becomes true in setTask only after originalTask and editingTask hold values; until then,
     * reading either of them throws.
     */
    @JvmField
    var isTaskLoaded = false
    /**
     * Snapshot made with copyWithValues at load time; the methods shown here change only
     * editingTask, so the snapshot keeps the loaded values.
     */
    lateinit var originalTask: Task
    lateinit var editingTask: Task

    @JvmField
    val disposables = CompositeDisposable()

    /**
     * Every value below is set with postValue, so observers get it on the main thread even when it
     * is set from the IO load thread.
     */
    val title = MutableLiveData<String>()
    val description = MutableLiveData<String>()
    val tag = MutableLiveData<Tag>()
    val importance = MutableLiveData<Int>()
    val checklist = MutableLiveData<List<ChecklistEntity>>()
    val dateValuesLive = MutableLiveData<ITask.DateValues>()
    val taskState = MutableLiveData<Boolean>()
    val locationReminder = MutableLiveData<String>()
    val toastEvent = MutableLiveData<String>()
    val reminderEvent = MutableLiveData<Long>()

    /** The parameters of the edit event, reused on each save. */
    val defaultState = lazy { EventParams.EditTask() }

    init {
        val tagDao = arguments.database.tagDao() as TagRoomDao
        // ViewTask loads the stored task by id; every other mode builds a new task.
        val load: Single<Task> = when (mode) {
            is Mode.ViewTask -> arguments.database.taskDao().getTaskById(mode.taskId).toSingle()
            else -> {
                // A new task takes the last selected tag, else the unset tag.
                val lastTagId = arguments.preferenceManager.getLong("last_tag_id_selected", 1L)
                // A failed tag lookup falls back to the unset tag, so the new task still loads
                // instead of ending in the error branch.
                tagDao.loadTagById(lastTagId)
                    .onErrorReturnItem(ITag.Companion.getUnsetTag(arguments.context))
                    .map { tag ->
                        val importance = (mode as? Mode.NewTask)?.importance ?: ITask.DEFAULT_IMPORTANCE
                        Task(TaskEntity(title = "", importance = importance)).apply {
                            changeTagTo(tag)
                            // With the due-today setting on, the new task is due at the start of
                            // the current day, so a task made at 15:30 is due at 00:00 of that
                            // day.
                            if (arguments.settings.dueToday) dueAt = DateTime().withTimeAtStartOfDay()
                        }
                    }
            }
        }
        // No observeOn is set, so setTask runs on the IO thread, which is why publish uses
        // postValue. A failure prints its stack trace and posts its message as a toast.
        disposables.add(load.subscribeOn(Schedulers.io()).subscribe({ setTask(it) }, {
            it.printStackTrace()
            toastEvent.postValue(it.message)
        }))
    }

    private fun setTask(task: Task) {
        // The snapshot is taken before the screen can edit editingTask, so it holds the values as
        // loaded.
        originalTask = task.copyWithValues()
        editingTask = task
        isTaskLoaded = true
        publish()
        // A task opened from a reminder also posts its id, after all fields are published.
        if (mode is Mode.ViewTask && mode.isFromReminder) reminderEvent.postValue(task.id)
    }

    private fun publish() {
        val task = editingTask
        title.postValue(task.title)
        description.postValue(task.memo)
        tag.postValue(task.tag)
        importance.postValue(task.importance)
        checklist.postValue(task.checklists)
        dateValuesLive.postValue(task.dateValues)
        taskState.postValue(task.isDone)
        locationReminder.postValue(locationReminderText(task))
    }

    /**
     * Only the task changes here; the title LiveData keeps the text it was last published with.
     */
    fun updateTitle(title: String) {
        editingTask.title = title
    }

    fun updateDescription(memo: String) {
        editingTask.memo = memo
    }

    fun updateImportance(importance: Int) {
        editingTask.importance = importance
        this.importance.postValue(importance)
    }

    fun updateTag(tag: Tag) {
        editingTask.changeTagTo(tag)
        this.tag.postValue(tag)
    }

    /**
     * Posts the task's values after the update rather than the argument, so the screen sees
     * whatever updateDateValues stored.
     */
    fun updateDateValues(dateValues: ITask.DateValues) {
        editingTask.updateDateValues(dateValues)
        dateValuesLive.postValue(editingTask.dateValues)
    }

    fun updateLocationReminderValues(values: ITask.LocationReminderValues) {
        editingTask.updateLocationReminderValues(values)
        locationReminder.postValue(locationReminderText(editingTask))
    }

    /**
     * Disabled reminders give the placeholder text; enabled ones give the leave text for OnLeave
     * and the enter text for any other trigger state.
     */
    private fun locationReminderText(task: Task): String {
        val values = task.locationReminderValues
        val context = arguments.context
        return when {
            !values.isEnabled -> context.getString(R.string.taskedit_location_placeholder)
            values.state == ITask.LocationTriggerState.OnLeave -> context.getString(R.string.location_reminder_trigger_leave)
            else -> context.getString(R.string.location_reminder_trigger_enter)
        }
    }

    fun addChecklist() {
        // The new empty item takes the old count as its sortIndex, so it sorts last: with three
        // items it gets 3. The + operator builds a new list instead of changing the old one.
        editingTask.checklists = editingTask.checklists + ChecklistEntity(taskId = editingTask.id, title = "", sortIndex = editingTask.checklists.size)
        checklist.postValue(editingTask.checklists)
    }

    /** Marks the task done (a done time) or not done, as the done and undo buttons do. */
    fun setDone(done: Boolean) {
        // Done stores the current time; not done clears doneAt to null.
        editingTask.doneAt = if (done) DateTime() else null
        taskState.postValue(done)
    }

    /** Deletes the task, then runs onDeleted on the main thread. */
    fun deleteTask(onDeleted: () -> Unit) {
        // Results return on the main thread so onDeleted can touch views. On error, the message is
        // posted as a toast and onDeleted does not run.
        disposables.add(
            arguments.taskOperator.deleteTasks(listOf(editingTask))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ onDeleted() }, { toastEvent.postValue(it.message) })
        )
    }

    override fun onCleared() {
        // Disposing stops a pending load or delete, so none of their callbacks run after the model
        // is cleared.
        disposables.dispose()
        super.onCleared()
    }
}
