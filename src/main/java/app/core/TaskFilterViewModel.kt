/*
 * Holds the task filter as LiveData and keeps four counts of the loaded active tasks, one for each
 * date mode, in step with it. Every selection method goes through update. Update copies the
 * current filter, applies the change to the copy, posts the copy and recounts with it, so a posted
 * filter is never changed in place. refresh loads tasks on the io scheduler and recounts once they
 * arrive. init adds a forever observer so that importance feeds into the filter.
 */
package app.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fensalix.waterapp.data.db.entity.ITask
import com.fensalix.waterapp.data.db.entity.Tag
import com.fensalix.waterapp.data.db.entity.Task
import com.fensalix.waterapp.feature.task.filter.TaskFilter
import io.reactivex.schedulers.Schedulers

/**
 * State of the task filter panel: the filter (date mode 0 all, 1 today, 2 upcoming, -1
 * unscheduled; importances; tags), the active tags and how many active tasks each date mode shows.
 */
class TaskFilterViewModel : NetworkAwareViewModel() {

    val tags: LiveData<List<Tag>> = (arguments.database.tagDao() as TagRoomDao).observeActiveTags()

    /** The current filter; MainActivity applies it to the task list. */
    val groupData = MutableLiveData<TaskFilter>(TaskFilter())
    val importance = MutableLiveData<Set<Int>>()
    val shownData = MutableLiveData<Boolean>()

    val allTaskCount = MutableLiveData<Int>()
    val todayTaskCount = MutableLiveData<Int>()
    val upcomingTaskCount = MutableLiveData<Int>()
    val unscheduledTaskCount = MutableLiveData<Int>()

    private var tasks: List<Task> = emptyList()

    init {
        importance.observeForever { levels ->
            if (levels != null) update { importanceLevels = HashSet(levels) }
        }
        refresh()
    }

    /** Reloads the active tasks and recounts them. */
    fun refresh() {
        // tasks is written on the io thread, and count posts its results, so observers receive the
        // counts on the main thread.
        compositeDisposable.add(
            arguments.database.taskDao().getActiveTasksWithTags()
                .subscribeOn(Schedulers.io())
                .subscribe({ tasks = it; count() }, { it.printStackTrace() })
        )
    }

    fun hide() = shownData.postValue(false)

    fun selectAll() = update { dateFilterMode = 0 }
    fun selectToday() = update { dateFilterMode = 1 }
    fun selectUpcoming() = update { dateFilterMode = 2 }
    fun selectUnscheduled() = update { dateFilterMode = -1 }

    fun selectAllImportances() = update { importanceLevels = HashSet(ITask.IMPORTANCE_LEVEL_RANGE.toSet()) }

    fun selectAllTags() = update {
        allTagsSelected = true
        tagIds.clear()
    }

    fun selectTags(selected: Set<Tag>) = update {
        allTagsSelected = false
        tagIds.clear()
        selected.forEach { tagIds.add(it.id) }
    }

    private fun update(change: TaskFilter.() -> Unit) {
        // groupData starts as TaskFilter(), so value is non-null, but postValue applies later, so
        // two updates in quick succession both read the older filter.
        val filter = copyOf(groupData.value!!).apply(change)
        groupData.postValue(filter)
        // Counts with the new filter directly, since groupData.value still holds the old one until
        // the post runs.
        count(filter)
    }

    private fun count(filter: TaskFilter = groupData.value!!) {
        // Each count copies the filter with only the date mode swapped. With importance {2}
        // selected, todayTaskCount counts tasks that pass mode 1 under that same importance and
        // tag choice.
        fun countFor(mode: Int) = copyOf(filter).apply { dateFilterMode = mode }
            .let { f -> tasks.count { f.filter(it) == TaskFilter.FilterResult.Pass } }
        allTaskCount.postValue(countFor(0))
        todayTaskCount.postValue(countFor(1))
        upcomingTaskCount.postValue(countFor(2))
        unscheduledTaskCount.postValue(countFor(-1))
    }

    private fun copyOf(filter: TaskFilter) = TaskFilter().also {
        it.dateFilterMode = filter.dateFilterMode
        it.importanceLevels = HashSet(filter.importanceLevels)
        it.allTagsSelected = filter.allTagsSelected
        it.tagIds.addAll(filter.tagIds)
    }
}
