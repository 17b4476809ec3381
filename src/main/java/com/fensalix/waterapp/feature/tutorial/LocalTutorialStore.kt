/*
 * Keeps completed tutorial ids in preferences as one delimited string and parses it back into a
 * Set of Long on every read. Callers can watch one id through a flow or read a snapshot, and
 * complete() reads the current set, adds the id and writes the whole string back.
 */
package com.fensalix.waterapp.feature.tutorial

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class LocalTutorialStore(context: Context) : TutorialStore {
    private val dataStore: DataStore<Preferences> = context.tutorialDataStore

    override fun getTutorialIsCompletedFlowById(tutorialId: Long): Flow<Boolean> {
        return dataStore.data.map { prefs ->
            val ids = prefs[TutorialPreferences.COMPLETED_IDS]
            // A missing key yields false.
            ids?.parseCompletedIds()?.contains(tutorialId) ?: false
        }
    }

    override suspend fun isCompleted(tutorialId: Long): Boolean {
        return getCompletedTutorialIds().contains(tutorialId)
    }

    override suspend fun getCompletedTutorialIds(): Set<Long> {
        val ids = dataStore.data.first()
        return ids[TutorialPreferences.COMPLETED_IDS]?.parseCompletedIds() ?: emptySet()
    }

    override suspend fun complete(tutorialId: Long) {
        val currentIds = getCompletedTutorialIds().toMutableSet()
        currentIds.add(tutorialId)
        // For ids 3 and 7 this writes "3;;7", in the set's iteration order.
        val idsStr = currentIds.joinToString(";;")
        dataStore.edit { prefs ->
            prefs[TutorialPreferences.COMPLETED_IDS] = idsStr
        }
    }

    // Completed ids are stored as one string joined with ";;"
    private fun String.parseCompletedIds(): Set<Long> {
        // toLong throws NumberFormatException on any piece that is not a whole number.
        return this.split(";;").map { it.toLong() }.toSet()
    }
}
