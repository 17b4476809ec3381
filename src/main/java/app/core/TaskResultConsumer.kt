package app.core

import com.fensalix.waterapp.data.db.entity.Task
import io.reactivex.functions.Consumer

/**
 * Hands on the first loaded task, or null for an empty result.
 */
class TaskResultConsumer(private val onTaskLoaded: (Task?) -> Unit) : Consumer<Array<Task>> {
    override fun accept(tasks: Array<Task>) {
        onTaskLoaded(tasks.firstOrNull())
    }
}
