/*
 * Defines the contract for a sync manager: two status values, per-task sync, a listener, flow
 * accessors and startSync. It also gives a default full-sync helper that runs startSync next to a
 * watcher on syncScope. The helper suspends until the watcher sees Syncing and then Idle.
 */
package com.fensalix.waterapp.core.task.sync

import com.fensalix.waterapp.core.data.db.entity.TaskEntity
import com.fensalix.waterapp.feature.sync.SyncManager.LastSyncTimeFlow
import com.fensalix.waterapp.feature.sync.SyncManager.SyncingSignalFlow
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first

interface ISyncManager: SyncComponent {
  enum class SyncStatus {
    Idle,
    Syncing
  }

  suspend fun syncTask(task: TaskEntity)

  // Starts a sync and waits until the status has gone to Syncing and back to Idle
  suspend fun fullSyncAwaitCompleted(removedCacheFile: Boolean): Boolean {
    coroutineScope {
      listOf(
        async {
          // The first dropWhile skips any Idle values emitted before the sync begins, so first()
          // returns only an Idle that comes after a Syncing.
          syncScope
            .dropWhile { it != SyncStatus.Syncing }
            .dropWhile { it != SyncStatus.Idle }
            .first()
        },
        async {
          suspendCoroutine<Unit> { continuation ->
            startSync()
            continuation.resume(Unit)
          }
        }
      ).awaitAll()
    }
    // This line is reached only after both children finish, and awaitAll rethrows if either one
    // fails, so a normal return always yields true.
    return true
  }

  val status: SyncStatus
  val syncScope: Flow<SyncStatus>
  val syncEvents: LastSyncTimeFlow
  fun setListener(listener: SyncListener)
  val syncState: SyncingSignalFlow
  fun startSync()
}
