/*
 * Writes each SettingItem into the setting preferences DataStore, blocking the caller until the
 * edit finishes, and only then hands the same item to settingUpdates. A Language item also updates
 * LanguageState.current in memory. A MilitaryTime item writes no key but still reaches
 * settingUpdates.
 */
package com.fensalix.waterapp.feature.setting

import android.content.Context
import androidx.datastore.preferences.core.edit
import com.fensalix.waterapp.core.setting.SettingItem
import kotlinx.coroutines.runBlocking
import o.xg4

/**
 * The instance that manages write operations to the setting datastore.
 * Behaves like a repository.
 */
class SettingManager(
    context: Context,
) : SettingRepository {
    private val dataStore = context.settingDataStore

    val settingUpdates = xg4<SettingItem>()

    /**
     * runBlocking holds the calling thread until the edit and the hand-off have both finished.
     */
    override fun set(item: SettingItem) =
        runBlocking {
            dataStore.edit { preferences ->
                when (item) {
                    is SettingItem.Sound -> preferences[SettingKeys.sound] = item.isEnabled
                    is SettingItem.Music -> preferences[SettingKeys.music] = item.isEnabled
                    is SettingItem.UploadReport -> preferences[SettingKeys.uploadReport] = item.isAccepted
                    is SettingItem.FirstDayOfWeek -> preferences[SettingKeys.firstDayOfWeek] = item.dayOfWeek
                    is SettingItem.MilitaryTime -> Unit
                    is SettingItem.Language -> {
                        // The in-memory language holds the full value, while the preference stores
                        // only its tag.
                        LanguageState.current = item.language
                        preferences[SettingKeys.language] = item.language.tag
                    }
                }
            }
            // This runs only after edit returns, so the item is passed on after it is stored. If
            // edit throws, this line is skipped.
            settingUpdates.n(item)
        }
}
