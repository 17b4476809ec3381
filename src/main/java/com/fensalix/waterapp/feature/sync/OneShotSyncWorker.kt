/*
 * Runs as a WorkManager CoroutineWorker that syncs either a single task together with its
 * checklist items or a single tag, chosen by the "subject" and "id" input values. The database,
 * sync API and user id come from Koin lazily and are reused within this worker instance. doWork
 * validates the input, reloads the entity by id and pushes it through an ItemSyncManager with the
 * matching mapper. For tasks, it then hands each stored checklist item to a ChecklistSyncManager.
 * A missing entity counts as success, a missing user id gives failure, and malformed input throws.
 */
package com.fensalix.waterapp.feature.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.fensalix.waterapp.feature.sync.meta.ChecklistSyncMetaStorage
import com.fensalix.waterapp.feature.sync.meta.TagSyncMetaStorage
import com.fensalix.waterapp.feature.sync.meta.TaskSyncMetaStorage
import com.fensalix.waterapp.feature.task.data.db.WaterDoDatabase
import kotlin.LazyThreadSafetyMode
import common.AppLogger
import common.ChecklistDeleteRemoteDataSource
import common.ChecklistRemoteDataSource
import common.ChecklistSyncManager
import common.ChecklistSyncMapper
import common.ItemDeleteSyncManager
import common.ItemSyncManager
import common.SyncApi
import common.TagRemoteDataSource
import common.TagSyncMapper
import common.TaskRemoteDataSource
import common.TaskSyncMapper
import common.UserRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class OneShotSyncWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), KoinComponent {

    private val databaseLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<WaterDoDatabase>()
    }
    private val apiLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<SyncApi>()
    }
    private val userIdLazy = lazy {
        get<UserRepository>().getSession()?.account?.getProfile()?.id
    }
    private val database
        get() = databaseLazy.value
    private val api
        get() = apiLazy.value

    override suspend fun doWork(): Result {
        // With no session or profile, the work ends as failed and WorkManager does not retry it.
        val userId = userIdLazy.value ?: return Result.failure()

        // The subject must match an enum constant name exactly. For example, "Task" passes, while
        // valueOf throws for "task".
        val subject = inputData.getString("subject") ?: throw IllegalArgumentException("No specify subject")
        val subjectEnum = Subject.valueOf(subject)
        // getLong yields -1 when the key is absent, and takeIf rejects that as well as zero or
        // negative values. For example, an id of 0 throws here, so only positive ids reach the
        // DAO.
        val rawId = inputData.getLong("id", -1L).takeIf {
            it > 0
        } ?: throw IllegalArgumentException("Required value was null.")

        AppLogger.log("One shot sync start! (sub: ${subjectEnum}, id: ${rawId})")

        when (subjectEnum) {
            Subject.Task -> {
                // Only the id travels in the input data, so the row is looked up fresh. A row
                // deleted since the work was enqueued leaves nothing to sync, and the work
                // succeeds.
                val task = database.greatTaskDao().findTask(rawId) ?: return Result.success()
                val taskDataSource = database.greatTaskDao()
                val tagDataSource = database.taskStatisticsDao()
                val taskSyncManager = ItemSyncManager(
                    TaskRemoteDataSource(api),
                    taskDataSource,
                    TaskSyncMapper(taskDataSource, tagDataSource, userId)
                )
                // Created but not handed to the sync manager.
                TaskSyncMetaStorage(appContext)
                // If this throws, doWork ends before any checklist item is touched.
                taskSyncManager.sync(task)

                val checklistDataSource = database.checklistDao()
                val checklistTaskDataSource = database.greatTaskDao()
                val checklistApi = api
                val checklistMapper = ChecklistSyncMapper(checklistDataSource, checklistTaskDataSource)
                // The upsert and delete managers share one mapper and one DAO, and only the
                // checklist meta storage is passed on.
                val checklistSyncManager = ChecklistSyncManager(
                    ItemSyncManager(ChecklistRemoteDataSource(checklistApi), checklistDataSource, checklistMapper),
                    ItemDeleteSyncManager(ChecklistDeleteRemoteDataSource(checklistApi), checklistDataSource, checklistMapper),
                    checklistDataSource,
                    ChecklistSyncMetaStorage(appContext)
                )
                // Items are synced sequentially. An empty list means only the task is synced, and
                // a throw on one item skips the rest.
                for (item in database.checklistDao().findByTaskId(task.id)) {
                    checklistSyncManager.syncItem(item)
                }
            }

            Subject.Tag -> {
                // This branch syncs only the tag row and touches no checklist data.
                val tag = database.taskStatisticsDao().findTag(rawId) ?: return Result.success()
                val tagDataSource = database.taskStatisticsDao()
                val tagSyncManager = ItemSyncManager(
                    TagRemoteDataSource(api),
                    tagDataSource,
                    TagSyncMapper(tagDataSource, userId)
                )
                // Created but not handed to the sync manager.
                TagSyncMetaStorage(appContext)
                tagSyncManager.sync(tag)
            }
        }

        return Result.success()
    }

    /**
     * The constant names double as the accepted "subject" strings. Renaming a constant makes
     * valueOf throw for already enqueued work that carries the old name.
     */
    enum class Subject {
        Task,
        Tag
    }
}
