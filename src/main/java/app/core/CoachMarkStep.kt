/*
 * Shows one coach-mark message in a dialog after an optional delay on the main thread. The dialog
 * field holds the latest dialog shown. onDismiss fires whenever that dialog closes, whether by a
 * tap on the text or, when cancelable, by Back.
 */
package app.core

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fensalix.waterapp.R

/**
 * One coach-mark step: a message over the screen that a tap closes. onDismiss runs once it is closed.
 */
class CoachMarkStep(private val title: String, private val isCancelable: Boolean = true) {

    /**
     * Null until the delayed post has run; it is set just before the dialog is shown.
     */
    var dialog: Dialog? = null

    fun show(activity: Activity, delay: Long = 0L, onDismiss: () -> Unit = {}) {
        Handler(Looper.getMainLooper()).postDelayed({
            // The post can run after the activity has begun finishing; the step is then skipped
            // entirely, so onDismiss is never called.
            if (activity.isFinishing) return@postDelayed
            val text = TextView(activity).apply {
                text = title
                gravity = Gravity.CENTER
                setTextColor(ContextCompat.getColor(activity, android.R.color.white))
                setBackgroundColor(ContextCompat.getColor(activity, R.color.coach_mark_background))
                // 24 dp converted to pixels, so at density 2.0 each side gets 48 px of padding.
                val padding = (24 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
            }
            val step = Dialog(activity)
            step.setContentView(text)
            step.setCancelable(isCancelable)
            text.setOnClickListener { step.dismiss() }
            step.setOnDismissListener { onDismiss() }
            dialog = step
            step.show()
        }, delay)
    }
}
