/*
 * Schedules sync work through WorkManager and reports sync state. startSync queues an hourly full
 * sync plus one-off great-task and daily-review syncs, then watches the periodic request's
 * WorkInfo. syncTrigger maps that WorkInfo into syncStatusState, which getStatus, syncStatusFlow
 * and syncingSignalFlow all read. setListener queues a one-shot sync per task or tag, and the init
 * block cancels those queued one-shot syncs whenever the current user becomes null. Immediate task
 * syncs go straight to a Koin-resolved OneShotSyncCoroutine.
 */
package com.fensalix.waterapp.feature.sync

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.fensalix.waterapp.core.data.db.entity.TaskEntity
import com.fensalix.waterapp.core.task.sync.ISyncManager
import com.fensalix.waterapp.feature.dailyreview.sync.DailyReviewSyncWorker
import com.fensalix.waterapp.feature.task.great.GreatTaskSyncWorker
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import shared.SyncableEntity
import shared.TagEntity
import shared.UserRepository
import shared.dataStore

class SyncManager(context: Context) : ISyncManager, KoinComponent {
    private val appContext: Context = context
    /**
     * Resolved on the first syncTask call rather than at construction; SYNCHRONIZED makes
     * concurrent first calls share one instance.
     */
    private val oneShotSyncCoroutine: OneShotSyncCoroutine by lazy(LazyThreadSafetyMode.SYNCHRONIZED, OneShotSyncCoroutineProvider(this))
    override val lastSyncTimeFlow: LastSyncTimeFlow
    /**
     * Starts as Idle, and in this class only syncTrigger writes it.
     */
    private val syncStatusState = MutableStateFlow(ISyncManager.SyncStatus.Idle)
    override val syncStatusFlow: StateFlow<ISyncManager.SyncStatus>
    override val syncingSignalFlow: SyncingSignalFlow
    private val syncScope: CoroutineScope
    /**
     * Assigned only inside startSync's main-thread block, so it stays uninitialized until
     * startSync has run once.
     */
    lateinit var syncWorkInfo: LiveData<WorkInfo>
    private val syncTrigger: Observer<WorkInfo>
    private val workConstraints: Constraints

    override suspend fun syncTask(task: TaskEntity) = oneShotSyncCoroutine.runImmediateSync(task)

    fun getWorkManager(): WorkManager {
        return WorkManager.getInstance(appContext)
    }

    override fun getStatus(): ISyncManager.SyncStatus {
        return syncStatusState.value
    }

    override fun <T : SyncableEntity> setListener(entity: T) {
        val id = entity.id
        // Only TaskEntity and TagEntity are accepted; any other SyncableEntity throws before
        // anything is enqueued.
        val subject: OneShotSyncWorker.Subject = when (entity) {
            is TaskEntity -> OneShotSyncWorker.Subject.Task
            is TagEntity -> OneShotSyncWorker.Subject.Tag
            else -> throw IllegalStateException("Not supported type to perform one shot sync")
        }
        // The entity id is the unique work name, so with REPLACE a second call for the same id,
        // for example two edits of task 42 while offline, cancels the pending request and leaves
        // one queued sync. The SYNC tag is what the sign-out cancellation in the init block
        // targets.
        getWorkManager().enqueueUniqueWork(id.toString(),
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequestBuilder<OneShotSyncWorker>()
                        .setConstraints(workConstraints)
                        .setInputData(
                                workDataOf("subject" to subject.name,
                                        "id" to id)
                        )
                        .addTag("SYNC")
                        .build()
        )
    }

    override fun startSync() {
        // The PERIOD_SYNC tag lets a later startSync cancel this request before queuing its
        // replacement.
        val periodicSyncWorker = PeriodicWorkRequestBuilder<FullSyncWorker>(1, TimeUnit.HOURS)
                .setConstraints(workConstraints)
                .addTag("PERIOD_SYNC")
                .build()
        val greatTaskSyncWorker = OneTimeWorkRequestBuilder<GreatTaskSyncWorker>()
                .setConstraints(workConstraints)
                .build()
        val dailyReviewSyncWorker = OneTimeWorkRequestBuilder<DailyReviewSyncWorker>()
                .setConstraints(workConstraints)
                .build()
        // This LiveData is keyed to the new request's id, so the status reflects only the newest
        // periodic request.
        val periodicWorkInfo = getWorkManager().getWorkInfoByIdLiveData(periodicSyncWorker.id)
        // LiveData observers have to be registered on the main thread
        syncScope.launch(Dispatchers.Main) {
            // Detaches the observer from the previous request's LiveData so that one trigger is
            // not fed by two requests.
            if (this@SyncManager::syncWorkInfo.isInitialized) {
                syncWorkInfo.removeObserver(syncTrigger)
            }
            syncWorkInfo = periodicWorkInfo
            syncWorkInfo.observeForever(syncTrigger)
        }
        // This runs before the new request is enqueued, so it only removes earlier periodic syncs.
        // The untagged great-task and daily-review requests are not cancelled.
        getWorkManager().cancelAllWorkByTag("PERIOD_SYNC")
        getWorkManager().enqueue(listOf(periodicSyncWorker, greatTaskSyncWorker, dailyReviewSyncWorker))
    }

    init {
        val remoteConfig: UserRepository = get()

        syncStatusFlow = syncStatusState.asStateFlow()
        syncingSignalFlow = SyncingSignalFlow(SyncingStatusFlow(syncStatusState))
        lastSyncTimeFlow = LastSyncTimeFlow(context.dataStore.data)
        syncScope = CoroutineScope(Dispatchers.Default)

        // Between runs, periodic work returns to ENQUEUED, which shows as Idle. BLOCKED, CANCELLED
        // or a null info leave the current status unchanged.
        syncTrigger = Observer { info ->
            when (info?.state) {
                WorkInfo.State.RUNNING -> syncStatusState.value = ISyncManager.SyncStatus.Syncing
                WorkInfo.State.ENQUEUED,
                WorkInfo.State.SUCCEEDED,
                WorkInfo.State.FAILED -> syncStatusState.value = ISyncManager.SyncStatus.Idle
                else -> Unit
            }
        }

        // Every request built with these constraints waits in the queue until a network connection
        // is available.
        workConstraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

        // Queued one-shot syncs are dropped as soon as the value turns null
        remoteConfig.currentUser
                .onEach { user ->
                    if (user == null) {
                        // Only requests tagged SYNC by setListener are affected; the PERIOD_SYNC
                        // request and the untagged one-off requests keep running.
                        getWorkManager().cancelAllWorkByTag("SYNC")
                    }
                }
                .launchIn(syncScope)
    }
}
