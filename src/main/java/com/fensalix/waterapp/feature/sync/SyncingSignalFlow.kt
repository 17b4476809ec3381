/*
 * Turns a sync status flow into a Unit signal by collecting the source through
 * SyncingSignalMapper, one Unit per upstream status.
 */
package com.fensalix.waterapp.feature.sync

import com.fensalix.waterapp.core.task.sync.ISyncManager.SyncStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SyncingSignalFlow (private val source: Flow<SyncStatus>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(SyncingSignalMapper(collector))
    }
}
