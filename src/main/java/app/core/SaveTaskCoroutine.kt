/*
 * Runs the task editor's save step on the IO dispatcher: originalTask and editingTask are read
 * first, then both are handed to LogEditEventCoroutine. SaveTaskCoroutine exposes that extension
 * as a suspend function taking a scope.
 */
package app.core

import com.fensalix.waterapp.feature.task.edit.TaskDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TaskDetailViewModel.saveTaskCoroutine() {
  val original = originalTask
  val editing = editingTask

  withContext(Dispatchers.IO) {
    LogEditEventCoroutine(this@saveTaskCoroutine, original, editing, null).invokeSuspend(Unit)
  }
}

/**
 * The save's coroutine: logs which fields the edit changed.
 */
class SaveTaskCoroutine(private val viewModel: TaskDetailViewModel, completion: Any?) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = viewModel.saveTaskCoroutine()
}
