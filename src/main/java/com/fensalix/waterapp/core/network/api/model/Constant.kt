/*
 * Pairs a string key with a string value; the companion lists the android_ key names this code
 * refers to.
 */
package com.fensalix.waterapp.core.network.api.model

data class Constant(
    val key: String,
    val value: String
) {
    companion object {
        const val KEY_DEPRECATED_BUILD = "android_deprecated_build"
        const val KEY_DEPRECATED_TIMESTAMP = "android_deprecated_timestamp"
        const val KEY_MIN_SDK_VERSION = "android_min_sdk_version"
        const val KEY_PROMOTE_VERSION_CODE = "android_promote_version_code"
        const val KEY_PROMOTE_VERSION_NAME = "android_promote_version_name"

        /**
         * Only a prefix string; nothing in this class compares it with key.
         */
        const val IGNORE_PREFIX = "ios_"
    }
}
