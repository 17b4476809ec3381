package app.core

import com.fensalix.waterapp.feature.task.edit.TaskDetailViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TaskDetailViewModel.saveTaskCoroutine() {
  // Both tasks are read on the caller's dispatcher before switching to IO.
  val original = originalTask
  val editing = editingTask

  withContext(Dispatchers.IO) {
    LogEditEventCoroutine(editing, original)
  }
}
