/*
 * Wraps a status flow so that every collection passes through SyncingStatusFilter. SyncManager
 * places it under SyncingSignalFlow to signal each Syncing state.
 */
package com.fensalix.waterapp.feature.sync

import com.fensalix.waterapp.core.task.sync.ISyncManager.SyncStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SyncingStatusFlow(private val source: Flow<SyncStatus>) : Flow<SyncStatus> {
    override suspend fun collect(collector: FlowCollector<SyncStatus>) {
        source.collect(SyncingStatusFilter(collector))
    }
}
