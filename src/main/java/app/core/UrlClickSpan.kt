package app.core

import android.text.style.ClickableSpan
import android.view.View

/**
 * A link span that hands its URL to onUrlClick instead of opening it.
 */
class UrlClickSpan(private val url: String, private val onUrlClick: (String) -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) {
        onUrlClick(url)
    }
}
