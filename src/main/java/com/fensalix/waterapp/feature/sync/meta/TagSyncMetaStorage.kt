/*
 * Keeps the tag sync's last-synced timestamp in the shared sync-metadata DataStore under the tag
 * key, exposed through SyncMetaStorage.
 */
package com.fensalix.waterapp.feature.sync.meta

import android.content.Context
import androidx.datastore.preferences.core.edit
import common.SyncMetaKeys
import common.SyncMetaStorage
import common.syncMetaDataStore
import kotlinx.coroutines.flow.first

class TagSyncMetaStorage(
    private val context: Context,
) : SyncMetaStorage {
    override suspend fun getLastSyncedTimestamp(): Long? {
        return context.syncMetaDataStore.data
            .first()[SyncMetaKeys.tagLastSyncedTimestamp]
    }

    override suspend fun setLastSyncedTimestamp(timestamp: Long) {
        // edit suspends until the new value is persisted, overwriting any earlier timestamp for
        // tags.
        context.syncMetaDataStore.edit { preferences ->
            preferences[SyncMetaKeys.tagLastSyncedTimestamp] = timestamp
        }
    }
}
