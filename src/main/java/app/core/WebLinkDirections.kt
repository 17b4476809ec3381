package app.core

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.fensalix.waterapp.R

/**
 * Directions to the in-app web page, with its "url" argument.
 */
class WebLinkDirections(private val url: String) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_faqWebViewActivity

    override fun getArguments(): Bundle = bundleOf("url" to url)
}
