/*
 * Runs a WorkManager sync of tags, tasks and checklists against the API, building one Synchronizer
 * for each from an Uploader, a Downloader, a DAO and its meta storage. The database and API come
 * from Koin on first use. Tags sync first, tasks second (their mapper reads the tag DAO) and
 * checklists last (their mapper reads the task DAO). The new sync time is stored next, and
 * SyncFinalizer then runs with the previous time. Any exception is logged, recorded to Crashlytics
 * and turned into Result.failure.
 */
package com.fensalix.waterapp.feature.sync

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.fensalix.waterapp.feature.sync.meta.ChecklistSyncMetaStorage
import com.fensalix.waterapp.feature.sync.meta.TagSyncMetaStorage
import com.fensalix.waterapp.feature.sync.meta.TaskSyncMetaStorage
import com.fensalix.waterapp.feature.task.data.db.WaterDoDatabase
import common.ApiService
import common.ChecklistDownloadApi
import common.ChecklistSyncDao
import common.ChecklistSyncMapper
import common.ChecklistUploadApi
import common.Downloader
import common.SyncFinalizer
import common.Synchronizer
import common.TagDownloadApi
import common.TagSyncDao
import common.TagSyncMapper
import common.TagUploadApi
import common.TaskDownloadApi
import common.TaskSyncDao
import common.TaskSyncMapper
import common.TaskUploadApi
import common.Uploader
import common.UserStorage
import common.lastSyncTimeKey
import common.syncDataStore
import org.koin.core.component.KoinComponent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.component.get
import timber.log.Timber

internal class FullSyncWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(
    appContext = appContext, params = workerParams
), KoinComponent {
    private val database: WaterDoDatabase by lazy { get() }
    private val api: ApiService by lazy { get() }

    /**
     * Null when there is no session, otherwise the stored time, or 0 when the key is absent;
     * runBlocking holds the calling thread while the first DataStore value is read.
     */
    private val lastSyncTime: Long? by lazy {
        get<UserStorage>().session?.let {
            runBlocking { appContext.syncDataStore.data.first()[lastSyncTimeKey] } ?: 0L
        }
    }

    override suspend fun doWork(): Result {
        // With no session the worker fails without syncing; a user who has never synced gets 0, so
        // the mappers see every change since time zero.
        val lastUpdate = lastSyncTime ?: return Result.failure()
        // Shadows the property and is taken before any upload or download, so the saved mark is
        // when this run started, not when it ended.
        val lastSyncTime = System.currentTimeMillis()

        return try {
            syncTags(appContext, database.tagSyncDao(), api, lastUpdate)

            syncTasks(appContext, database.taskSyncDao(), database.tagSyncDao(), api, lastUpdate)

            syncChecklists(appContext, database.checklistSyncDao(), database.taskSyncDao(), api)

            // Reached only if all three syncs succeed; when one throws, the old time stays and the
            // next run repeats from it.
            appContext.syncDataStore.edit { it[lastSyncTimeKey] = lastSyncTime }

            // Receives the old time, not the one just saved; if it throws, the stored time has
            // already moved forward even though the result is failure.
            SyncFinalizer(appContext, database, api, lastUpdate).execute()

            Result.success()
        } catch (e: Exception) {
            Timber.e(e)
            Firebase.crashlytics.recordException(e)
            Result.failure()
        }
    }

    private suspend fun syncTags(
        context: Context,
        tagSyncDao: TagSyncDao,
        api: ApiService,
        lastUpdate: Long
    ) {
        val mapper = TagSyncMapper(tagSyncDao, lastUpdate)
        Synchronizer(
            Uploader(TagUploadApi(api), tagSyncDao, mapper),
            Downloader(TagDownloadApi(api), tagSyncDao, mapper),
            tagSyncDao,
            TagSyncMetaStorage(context)
        ).sync()
    }

    private suspend fun syncTasks(
        context: Context,
        taskSyncDao: TaskSyncDao,
        tagSyncDao: TagSyncDao,
        api: ApiService,
        lastUpdate: Long
    ) {
        // Unlike the tag mapper, this one also gets the tag DAO, which has already been synced
        // above.
        val mapper = TaskSyncMapper(taskSyncDao, tagSyncDao, lastUpdate)
        Synchronizer(
            Uploader(TaskUploadApi(api), taskSyncDao, mapper),
            Downloader(TaskDownloadApi(api), taskSyncDao, mapper),
            taskSyncDao,
            TaskSyncMetaStorage(context)
        ).sync()
    }

    private suspend fun syncChecklists(
        context: Context,
        checklistSyncDao: ChecklistSyncDao,
        taskSyncDao: TaskSyncDao,
        api: ApiService
    ) {
        // Takes no lastUpdate, unlike the tag and task mappers, and reads the task DAO synced just
        // before.
        val mapper = ChecklistSyncMapper(checklistSyncDao, taskSyncDao)
        Synchronizer(
            Uploader(ChecklistUploadApi(api), checklistSyncDao, mapper),
            Downloader(ChecklistDownloadApi(api), checklistSyncDao, mapper),
            checklistSyncDao,
            ChecklistSyncMetaStorage(context)
        ).sync()
    }
}
