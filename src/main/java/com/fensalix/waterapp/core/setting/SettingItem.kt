/*
 * Models each user setting as a subtype of a sealed class, so a when over SettingItem can cover
 * every case without an else branch. Sound, Music, UploadReport and FirstDayOfWeek carry a DEFAULT
 * constant in their companion; the other three do not.
 */
package com.fensalix.waterapp.core.setting

import common.AppLanguage

sealed class SettingItem {
    data class Sound(val isEnabled: Boolean) : SettingItem() {
        companion object {
            const val DEFAULT = true
        }
    }

    data class Music(val isEnabled: Boolean) : SettingItem() {
        companion object {
            const val DEFAULT = true
        }
    }

    data class MilitaryTime(val isEnabled: Boolean) : SettingItem()
    data class UploadReport(val isAccepted: Boolean) : SettingItem() {
        companion object {
            const val DEFAULT = true
        }
    }

    data class FirstDayOfWeek(val dayOfWeek: Int) : SettingItem() {
        companion object {
            const val DEFAULT = 7
        }
    }

    data class Language(val language: AppLanguage) : SettingItem()

    data class WinterEvent(val isEnabled: Boolean) : SettingItem()
}
