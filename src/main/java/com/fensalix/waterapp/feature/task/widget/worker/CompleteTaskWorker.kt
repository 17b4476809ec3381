/*
 * Marks a task done in the background through WorkManager. It loads the task named in the input
 * data, deletes it with the finished-task use case when it is found, and then shows the done
 * toast.
 */
package com.fensalix.waterapp.feature.task.widget.worker

import android.content.Context
import android.content.Intent
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.fensalix.waterapp.R
import com.fensalix.waterapp.feature.task.widget.base.ToastActivity
import common.DeleteFinishedTaskUseCase
import common.UserManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class CompleteTaskWorker(private val context: Context, workerParameters: WorkerParameters) : CoroutineWorker(context, workerParameters), KoinComponent {
    override suspend fun doWork(): Result {
        // A missing key gives 0, which is still passed to getTask.
        val taskId = inputData.getLong("taskIdKey", 0L)

        val task = get<UserManager>().getTask(id = taskId)

        if (task != null) {
            get<DeleteFinishedTaskUseCase>().action(task)
        }

        // The toast starts whether or not the task was found, and the worker returns success in
        // every case.
        Intent(context, ToastActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra("extra_toast", context.getString(R.string.task_action_marked_done_msg))
            context.startActivity(this)
        }

        return Result.success()
    }
}
