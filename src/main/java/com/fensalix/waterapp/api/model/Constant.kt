/*
 * Holds one configuration entry as a plain string key and string value. The companion collects the
 * known key names as compile-time constants, so callers can match an entry by a shared name
 * instead of repeating literals. Values stay strings, so any number or flag must be parsed by
 * whoever reads it.
 */
package com.fensalix.waterapp.api.model

data class Constant(val key: String, val value: String) {
    companion object {
        /**
         * Only a prefix string is stored here; nothing in this class compares keys against it.
         */
        const val IGNORE_PREFIX = "ios_"
        const val KEY_DEPRECATED_BUILD = "android_deprecated_build"
        const val KEY_DEPRECATED_TIMESTAMP = "android_deprecated_timestamp"
        const val KEY_PROMOTE_VERSION_NAME = "android_promote_version_name"
        const val KEY_PROMOTE_VERSION_CODE = "android_promote_version_code"
        const val KEY_MIN_SDK_VERSION = "android_min_sdk_version"
        const val KEY_BETA_QQ_GROUP_ID = "android_beta_qq_group_id"
        const val KEY_IS_SURVEY_ENABLED = "is_2019_fall_survey_enabled"
        const val KEY_IS_NEW_VERSION_ANNOUNCEMENT_ENABLED = "is_new_version_announcement_enabled"
        const val KEY_IS_AGE_SCREEN_ENABLED = "is_age_screen_enabled"
        const val KEY_IS_AGE_SCREEN_LOCK_ENABLED = "is_age_screen_lock_enabled"
        const val KEY_IS_XMAS_DECORATION_ENABLED = "is_xmas_decoration_enabled"
    }
}
