package com.fensalix.waterapp.ui

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import com.airbnb.lottie.LottieAnimationView
import com.fensalix.waterapp.R
import app.core.Analytics

class TaskCreateButton(context: Context, attrs: AttributeSet?) :
    LottieAnimationView(context, attrs, 0) {

    enum class Host {
        Main, TaskList
    }

    interface ClickListener {
        fun onPressed(event: Int)
    }

    companion object {
        // animation frames at which the button vibrates
        val progressMarkers = listOf(11, 23, 35)
    }

    var listener: ClickListener? = null

    // true while a touch that started on the button is in progress
    private var touchActive = false

    // true if the finger has dragged the animation forward
    private var animating = false

    // index of the last marker that the animation has passed; -1 before the first marker
    private var lastMarker = -1

    private var pressType = 1

    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    var host: Host = Host.Main
        set(value) {
            field = value
            updateAnimation()
        }

    private fun updateAnimation() {
        setAnimation(
            when (host) {
                Host.Main -> R.raw.lottie_bible_white
                Host.TaskList -> R.raw.lottie_bible_login
            }
        )
        progress = 0f
    }

    init {
        // set the resource
        updateAnimation()
        // set the initial progress
        progress = 0f
        // vibrate every time the animation passes a marker
        addAnimatorUpdateListener {
            // Index of the last marker at or before the current frame. For example, frame 25 gives
            // 1 and frame 5 gives -1.
            val marker = progressMarkers.indexOfLast { it <= frame }
            // Vibrates only when a higher marker is reached. lastMarker also moves back, so
            // dragging down and up again vibrates again.
            if (marker > lastMarker) {
                vibrator.vibrate(VibrationEffect.createOneShot(5, 10))
            }
            lastMarker = marker
        }
        // the distance the finger has to travel upwards to run the whole animation
        val dragDistance = 60 * context.resources.displayMetrics.density
        // handle click event
        setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // enable pressed state
                    touchActive = true
                    animating = false
                }
                MotionEvent.ACTION_MOVE -> if (touchActive) {
                    animating = true
                    // Dragging above the view gives a negative y. With density 2, dragDistance is
                    // 120 px, so y = -60 gives progress 0.5.
                    progress = (-event.y / dragDistance).coerceIn(0f, 1f)
                }
                MotionEvent.ACTION_UP -> if (touchActive) {
                    // disable pressed state
                    touchActive = false
                    // every marker passed while dragging selects the next press type
                    pressType = if (animating) maxOf(lastMarker + 1, 1) else 1
                    performClick()
                    progress = 0f
                }
                MotionEvent.ACTION_CANCEL -> {
                    touchActive = false
                    progress = 0f
                }
            }
            // Consumes every event so that the move and up events keep arriving after the down.
            true
        }
    }

    override fun performClick(): Boolean {
        listener?.onPressed(pressType)
        Analytics.log(Analytics.PressEvent(pressType))
        return super.performClick()
    }

}
