/*
 * Discards the status value and emits Unit downstream once per upstream emission, so collectors
 * learn only that a status arrived.
 */
package com.fensalix.waterapp.feature.sync

import com.fensalix.waterapp.core.task.sync.ISyncManager.SyncStatus
import kotlinx.coroutines.flow.FlowCollector

class SyncingSignalMapper(private val downstream: FlowCollector<Unit>) : FlowCollector<SyncStatus> {
    override suspend fun emit(value: SyncStatus) {
        downstream.emit(Unit)
    }
}
