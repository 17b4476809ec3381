/*
 * Passes a status downstream only when it equals Syncing, so Idle and any other status never reach
 * the collector.
 */
package com.fensalix.waterapp.feature.sync

import com.fensalix.waterapp.core.task.sync.ISyncManager.SyncStatus
import kotlinx.coroutines.flow.FlowCollector

class SyncingStatusFilter(private val downstream: FlowCollector<SyncStatus>) : FlowCollector<SyncStatus> {
    override suspend fun emit(value: SyncStatus) {
        if (value == SyncStatus.Syncing)
            downstream.emit(value)
    }
}
