package app.core

import android.view.View

/**
 * Tracks each click under the given event, then hands the click on.
 */
class TrackingClickListener(private val event: Any, private val onClick: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        Analytics.INSTANCE.track(event)
        onClick.invoke(view)
    }
}
