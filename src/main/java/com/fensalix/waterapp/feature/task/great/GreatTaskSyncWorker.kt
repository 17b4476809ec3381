/*
 * Background WorkManager job that first sends any pending cancellation of the great task to the
 * server, then fetches the server's current great task and stores it locally. Its four
 * dependencies are resolved through Koin when the worker is constructed. Only a failed fetch
 * yields failure; a 204 reply, an empty body, a cancelled task or one not found locally all end in
 * success with nothing stored. The local great task is replaced only when the server date is not
 * earlier than the stored one.
 */
package com.fensalix.waterapp.feature.task.great

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.fensalix.waterapp.core.network.api.model.CancelGreatTaskRestModel
import com.fensalix.waterapp.core.network.api.model.GreatTaskRestModel
import o.GreatTaskRepository
import o.InjectionComponent
import o.RemoteService
import o.RemoteTaskDataSource
import o.ScopedComponent
import o.TaskLocalDataSource
import o.asDateInt
import o.firstOrNull
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

class GreatTaskSyncWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams),
    InjectionComponent {
    // Dependencies come from the component's own scope if it has one, else from the root scope.
    private val taskDao: TaskLocalDataSource =
        (if ((this as Any) is ScopedComponent) ((this as Any) as ScopedComponent).scope else getKoin().scopeRegistry.rootScope)
            .resolve(null, TaskLocalDataSource::class, null) as TaskLocalDataSource
    private val remoteTaskDataSource: RemoteTaskDataSource =
        (if ((this as Any) is ScopedComponent) ((this as Any) as ScopedComponent).scope else getKoin().scopeRegistry.rootScope)
            .resolve(null, RemoteTaskDataSource::class, null) as RemoteTaskDataSource
    private val greatTaskRepository: GreatTaskRepository =
        (if ((this as Any) is ScopedComponent) ((this as Any) as ScopedComponent).scope else getKoin().scopeRegistry.rootScope)
            .resolve(null, GreatTaskRepository::class, null) as GreatTaskRepository
    private val remoteService: RemoteService =
        (if ((this as Any) is ScopedComponent) ((this as Any) as ScopedComponent).scope else getKoin().scopeRegistry.rootScope)
            .resolve(null, RemoteService::class, null) as RemoteService

    override suspend fun doWork(): Result {
        // The pending cancellation is cleared only after the server accepts it, so a failed send
        // is tried again on the next run; its outcome never stops the fetch below.
        greatTaskRepository.pendingCancellationDate()?.let { cachedDate ->
            val result = remoteService.cancelGreatTask(CancelGreatTaskRestModel(cachedDate.asDateInt()))
            if (result.isSuccessful()) {
                greatTaskRepository.clearPendingCancellation()
            }
        }
        val response = remoteService.fetchGreatTask()
        if (!response.isSuccessful()) {
            return Result.failure()
        }
        // A 204 reply means the server has no great task to apply.
        if (response.raw.statusCode == 204) {
            return Result.success()
        }
        val greatTask: GreatTaskRestModel = response.body ?: return Result.success()
        // Each step can end the chain with null: a cancelled task, no local row for taskId, or no
        // task from observeTask.
        val task =
            greatTask.taskId.takeIf { greatTask.cancelledAt == null }
                ?.let { taskDao.dao.findById(it) }
                ?.let { remoteTaskDataSource.observeTask(it.id).firstOrNull() }
        if (task == null) {
            return Result.success()
        }
        val date = greatTaskRepository.observeGreatTask().firstOrNull()?.second
        // The server sends the date as an eight-digit yyyyMMdd integer, so it is parsed from its
        // decimal text.
        val newDate = LocalDate.parse(greatTask.date.toString(), DateTimeFormat.forPattern("yyyyMMdd"))
        // An equal date still overwrites, so a different task for the same day replaces the stored
        // one, while an older server date is ignored.
        if (date == null || newDate >= date) {
            greatTaskRepository.setGreatTask(
                task,
                newDate
            )
        }
        return Result.success()
    }
}
