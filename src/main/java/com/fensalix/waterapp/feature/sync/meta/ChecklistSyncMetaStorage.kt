/*
 * Reads and writes the checklist's last-synced timestamp under its own key in the shared
 * sync-metadata DataStore, behind the SyncMetaStorage interface.
 */
package com.fensalix.waterapp.feature.sync.meta

import android.content.Context
import androidx.datastore.preferences.core.edit
import common.SyncMetaKeys
import common.SyncMetaStorage
import common.syncMetaDataStore
import kotlinx.coroutines.flow.first

class ChecklistSyncMetaStorage(private val context: Context) : SyncMetaStorage {
    override suspend fun getLastSyncedTimestamp(): Long? {
        // Reads one current snapshot; null means no checklist sync has been recorded yet.
        return context.syncMetaDataStore.data.first()[SyncMetaKeys.checklistLastSyncedTimestamp]
    }

    override suspend fun setLastSyncedTimestamp(timestamp: Long) {
        context.syncMetaDataStore.edit { preferences ->
            preferences[SyncMetaKeys.checklistLastSyncedTimestamp] = timestamp
        }
    }
}
