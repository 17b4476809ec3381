/*
 * Turns a preferences flow into a nullable DateTime flow by collecting the source through
 * LastSyncTimeMapper each time it is collected.
 */
package com.fensalix.waterapp.feature.sync

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.joda.time.DateTime

class LastSyncTimeFlow(private val source: Flow<Preferences>)
    : Flow<DateTime?> {
    override suspend fun collect(collector: FlowCollector<DateTime?>) {
        source.collect(LastSyncTimeMapper(collector))
    }
}
