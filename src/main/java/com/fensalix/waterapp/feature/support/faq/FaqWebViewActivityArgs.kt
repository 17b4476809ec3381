/*
 * Rebuilds the FAQ screen's navigation argument from a Bundle and fails at once when the URL is
 * absent.
 */
package com.fensalix.waterapp.feature.support.faq

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Safe Args holder of the FAQ page's one argument, "url".
 */
data class FaqWebViewActivityArgs(val url: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FaqWebViewActivityArgs {
            bundle.classLoader = FaqWebViewActivityArgs::class.java.classLoader
            // requireNotNull throws IllegalArgumentException with this message when the bundle has
            // no "url" string, so a built instance never holds a null URL.
            val url = requireNotNull(bundle.getString("url")) { "Required argument \"url\" is missing" }
            return FaqWebViewActivityArgs(url)
        }
    }
}
