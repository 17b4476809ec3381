/*
 * Converts each preferences snapshot into a DateTime built from its LAST_SYNC_TIME entry and
 * forwards it downstream.
 */
package com.fensalix.waterapp.feature.sync

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import org.joda.time.DateTime
import shared.LAST_SYNC_TIME

class LastSyncTimeMapper(private val downstream: FlowCollector<DateTime?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val timeInMills = value[LAST_SYNC_TIME]
        // An absent key yields null, and that null is still emitted rather than skipped.
        val instantTimeNow = timeInMills?.let { DateTime(it) }
        downstream.emit(instantTimeNow)
    }
}
