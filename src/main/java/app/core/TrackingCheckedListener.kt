package app.core

import android.widget.CompoundButton

/**
 * Tracks each checked change under the given event, then hands the change on.
 */
class TrackingCheckedListener(private val event: Any, private val onChecked: (CompoundButton, Boolean) -> Unit) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        Analytics.INSTANCE.track(event)
        onChecked.invoke(button, isChecked)
    }
}
