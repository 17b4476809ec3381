/*
 * Puts a full-screen view over the activity's content after an optional delay. The view fills
 * itself with the target's color and erases the target's bounds, using the target's shape when it
 * has one. A release on the overlay may close it, according to the dismiss strategy. dismiss
 * removes the view and runs the callback given to show.
 */
package app.core

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.fensalix.lib.android.showcase.ShowcaseTarget

/**
 * Shows a showcase target: the screen is dimmed with the target's color except for its bounds,
 * cut out in its shape, and the target's dismiss strategy decides which touches close it.
 */
class ShowcaseController(val target: ShowcaseTarget) {

    /**
     * Non-null exactly while an overlay is attached; show and dismiss both test it to avoid double
     * work.
     */
    private var overlay: View? = null
    private var callback: (() -> Unit)? = null

    fun show(activity: Activity, delay: Long = 0L, callback: (() -> Unit)? = null) {
        // The callback is stored at once, even if the delayed block later adds nothing.
        this.callback = callback
        Handler(Looper.getMainLooper()).postDelayed({
            // The checks run when the post fires, not when show is called, so a finished activity
            // or an overlay already shown is caught after the delay.
            if (activity.isFinishing || overlay != null) return@postDelayed
            val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return@postDelayed
            val view = OverlayView(activity)
            overlay = view
            content.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }, delay)
    }

    fun dismiss() {
        val view = overlay ?: return
        // Clearing the field before the callback runs lets a second dismiss return early and lets
        // the callback call show again.
        overlay = null
        (view.parent as? ViewGroup)?.removeView(view)
        callback?.invoke()
    }

    @SuppressLint("ViewConstructor")
    private inner class OverlayView(context: Context) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // CLEAR sets the covered pixels to transparent instead of painting a color.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        init {
            // A software layer gives the view its own buffer, so CLEAR erases only the overlay's
            // color and the content below shows through.
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawColor(target.color)
            val shape = target.shape
            if (shape != null) {
                shape.draw(canvas, paint, target.bounds)
            } else {
                // Without a shape, the cut-out is the plain bounds rectangle.
                canvas.drawRect(target.bounds, paint)
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            val strategy = target.dismissStrategy
            // Returning false lets touches reach the views underneath.
            if (strategy == ShowcaseTarget.DismissStrategy.Ignore) return false
            // Other actions are consumed, so only the finger's release can close the overlay.
            if (event.action != MotionEvent.ACTION_UP) return true
            when (strategy) {
                ShowcaseTarget.DismissStrategy.TouchAny -> dismiss()
                ShowcaseTarget.DismissStrategy.TouchTarget ->
                    if (target.bounds.contains(event.x.toInt(), event.y.toInt())) {
                        dismiss()
                        ShowcaseClickRunnable(target).run()
                    }
                else -> {}
            }
            // Any release under a strategy other than Ignore is consumed, even when nothing is
            // dismissed.
            return true
        }
    }
}
