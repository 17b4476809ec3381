/*
 * Stores daily review markers in a Preferences DataStore and exposes them as a flow of
 * DailyReviewRecord. Each save method runs its own edit transaction and writes one key: a round's
 * date under DATE, LAST_SKIPPED or NOISE, or a time as epoch milliseconds under TIME. clearAll
 * removes every key at once. RecordFlow wraps the store's data flow and maps each Preferences
 * snapshot into a record, so later writes reach collectors as new records.
 */
package com.fensalix.waterapp.feature.dailyreview

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import common.DATE
import common.DailyReviewRecord
import common.DailyReviewRecordStore
import common.LAST_SKIPPED
import common.NOISE
import common.ReviewRound
import common.TIME
import common.dailyReviewDataStore
import common.getDateTime
import common.getLocalDate
import common.setLocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.joda.time.DateTime

class DailyReviewRecordStoreImpl(context: Context) : DailyReviewRecordStore {
    val dataStore: DataStore<Preferences> = context.dailyReviewDataStore
    /**
     * Built once, so getRecords returns the same instance on every call, while each collector
     * starts its own collection of dataStore.data.
     */
    private val records = RecordFlow(dataStore.data)

    override suspend fun clearAll() {
        dataStore.edit { preferences ->
            preferences.clear()
        }
    }

    override suspend fun saveRound(round: ReviewRound) {
        // Only round.date is written, and reading it back rebuilds the ReviewRound from that date
        // alone.
        dataStore.edit { preferences ->
            preferences.setLocalDate(DATE, round.date)
        }
    }

    override suspend fun saveSkippedRound(round: ReviewRound) {
        dataStore.edit { preferences ->
            preferences.setLocalDate(LAST_SKIPPED, round.date)
        }
    }

    /**
     * DateTime.millis is epoch milliseconds, so the time zone is not stored and getDateTime(TIME)
     * works from the number alone.
     */
    override suspend fun updateTime(date: DateTime) {
        dataStore.edit { preferences ->
            preferences[TIME] = date.millis
        }
    }

    /**
     * Despite the parameter name, this writes only the round's date, under NOISE, which comes back
     * as the last constructor argument of each emitted record.
     */
    override suspend fun saveRecord(record: ReviewRound) {
        dataStore.edit { preferences ->
            preferences.setLocalDate(NOISE, record.date)
        }
    }

    override fun getRecords(): RecordFlow = records

    class RecordFlow(
        private val source: Flow<Preferences>,
    ) : Flow<DailyReviewRecord> {

        /**
         * Nothing is read until collect is called, and the source is then collected in the
         * caller's coroutine.
         */
        override suspend fun collect(collector: FlowCollector<DailyReviewRecord>) {
            source.collect(MappedFlowCollector(collector))
        }

        private class MappedFlowCollector<T>(
            private val collector: FlowCollector<DailyReviewRecord>,
        ) : FlowCollector<T> {

            override suspend fun emit(value: T) {
                // MappedFlowCollector is only created by collect above over a Preferences source,
                // so the cast holds, and the smart cast then gives value the Preferences helpers.
                value as Preferences // we know it's always going to be this type.
                // An absent date key maps to a null round, so after clearAll the three round
                // fields of the record are null.
                collector.emit(
                    DailyReviewRecord(
                        value.getDateTime(TIME),
                        value.getLocalDate(DATE)?.let { ReviewRound(it) },
                        value.getLocalDate(LAST_SKIPPED)?.let { ReviewRound(it) },
                        value.getLocalDate(NOISE)?.let { ReviewRound(it) },
                    )
                )
            }
        }
    }
}
