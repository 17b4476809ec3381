/*
 * Syncs one task and its checklist items with the server inside the caller's coroutine, and
 * reports the outcome as a Kotlin Result. The database, sync API and user id come from Koin lazily
 * on first use and are reused by later calls on the same instance. A call reloads the task by id
 * and pushes it through an ItemSyncManager. It then feeds each stored checklist item of that task
 * to a ChecklistSyncManager.
 */
package com.fensalix.waterapp.feature.sync

import android.content.Context
import com.fensalix.waterapp.core.data.db.entity.TaskEntity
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

class OneShotSyncCoroutine(
    private val appContext: Context
) : KoinComponent {

    private val databaseLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<WaterDoDatabase>()
    }
    private val apiLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<SyncApi>()
    }
    /**
     * The id is computed once per instance, and a null result is cached as well, so every later
     * call on this instance returns the same failure.
     */
    private val userIdLazy = lazy {
        get<UserRepository>().getSession()?.account?.getProfile()?.id
    }
    private val database
        get() = databaseLazy.value
    private val api
        get() = apiLazy.value

    /**
     * Returns failure only when no user id is available. Exceptions thrown by the sync managers
     * are not caught here and reach the caller.
     */
    suspend fun runImmediateSync(entity: TaskEntity): Result<Unit> {
        val userId = userIdLazy.value ?: return Result.failure(IllegalStateException("User id is null."))
        val rawId = entity.id
        val subjectEnum = OneShotSyncWorker.Subject.Task

        AppLogger.log("One shot sync immediate start! (sub: ${subjectEnum}, id: ${rawId})")

        when (subjectEnum) {
            OneShotSyncWorker.Subject.Task -> {
                // The row is read again by the entity's id, so the stored state is what gets
                // synced. If the row is gone, there is nothing to push and the call still
                // succeeds.
                val task = database.greatTaskDao().findTask(rawId) ?: return Result.success(Unit)
                val taskDataSource = database.greatTaskDao()
                val tagDataSource = database.taskStatisticsDao()
                val taskSyncManager = ItemSyncManager(
                    TaskRemoteDataSource(api),
                    taskDataSource,
                    TaskSyncMapper(taskDataSource, tagDataSource, userId)
                )
                // Created but not handed to the sync manager.
                TaskSyncMetaStorage(appContext)
                // Runs before the checklist loop, so if it throws, no checklist item is synced.
                taskSyncManager.sync(task)

                val checklistDataSource = database.checklistDao()
                val checklistTaskDataSource = database.greatTaskDao()
                val checklistApi = api
                val checklistMapper = ChecklistSyncMapper(checklistDataSource, checklistTaskDataSource)
                // The upsert and delete managers share one mapper and one DAO. The checklist meta
                // storage is the only meta storage actually passed on.
                val checklistSyncManager = ChecklistSyncManager(
                    ItemSyncManager(ChecklistRemoteDataSource(checklistApi), checklistDataSource, checklistMapper),
                    ItemDeleteSyncManager(ChecklistDeleteRemoteDataSource(checklistApi), checklistDataSource, checklistMapper),
                    checklistDataSource,
                    ChecklistSyncMetaStorage(appContext)
                )
                // Items are synced one at a time, in DAO order. An empty list leaves only the task
                // synced, and a throw on one item stops the remaining items.
                for (item in database.checklistDao().findByTaskId(task.id)) {
                    checklistSyncManager.syncItem(item)
                }
            }

            OneShotSyncWorker.Subject.Tag -> {
                val tag = database.taskStatisticsDao().findTag(rawId) ?: return Result.success(Unit)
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

        return Result.success(Unit)
    }
}
