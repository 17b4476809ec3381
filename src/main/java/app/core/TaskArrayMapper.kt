package app.core

import com.fensalix.waterapp.data.db.entity.Task
import io.reactivex.functions.Function

/**
 * Wraps a loaded task in a one-element array.
 */
object TaskArrayMapper : Function<Task, Array<Task>> {
    override fun apply(task: Task): Array<Task> = arrayOf(task)
}
