package app.core

import com.fensalix.waterapp.data.db.entity.Task
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Logs a failed task load and hands on null.
 */
class TaskErrorConsumer(private val onTaskLoaded: (Task?) -> Unit, private val taskId: Long) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.tag("MainActivity").e(error, "Failed to load task $taskId")
        onTaskLoaded(null)
    }
}
