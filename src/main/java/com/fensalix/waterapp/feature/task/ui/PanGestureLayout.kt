/*
 * Turns a horizontal drag on a row into a left or right pan action, with live colour, indicator
 * and margin feedback. onInterceptTouchEvent lets taps reach children and takes over only once the
 * finger has moved past a 16dp slop. onTouchEvent then tracks the signed dragOffset and feeds it
 * to updateDragVisuals. On release, animateToState either snaps back to zero or slides to the full
 * viewWidth and then runs a suspend callback whose result decides between playing a sound and
 * snapping back. The status setter and restoreBaseMargins adjust the same base margins and
 * backgrounds that the drag visuals fall back to at zero offset.
 */
package com.fensalix.waterapp.feature.task.ui

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import kotlin.math.abs
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import o.em5
import o.ja1
import o.lc2
import o.ua6

class PanGestureLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * restoreBaseMargins does nothing while this is false.
     */
    var isInitialized = false
    /**
     * Every view reference is nullable and used through safe calls, so a missing view simply skips
     * its part of the update.
     */
    private var imageView: ShapeableImageView? = null
    private var contentView: View? = null
    private var panRightIndicator: View? = null
    private var panLeftIndicator: View? = null
    /**
     * The base margins are captured in applyStatus and reapplied whenever the drag offset returns
     * to exactly zero and in restoreBaseMargins.
     */
    private var baseMarginLeft = 0
    private var baseMarginRight = 0
    private var baseMarginTop = 0
    private var baseMarginBottom = 0
    private var backgroundView: View? = null
    /**
     * Holds highlightBackground once status has been Focused; updateDragVisuals puts it back on
     * backgroundView at zero offset.
     */
    private var defaultBackground: Drawable? = null

    /**
     * 2dp scaled by screen density and passed through lc2.M, used for every side that does not
     * follow the drag.
     */
    private val focusedMargin = lc2.M(2f * context.resources.displayMetrics.density)

    /**
     * Built once: the same radius, 6dp scaled through lc2.M, is written into five fields of
     * builder.a before builder.a() produces the drawable.
     */
    private val highlightBackground: Drawable = ja1().let { builder ->
        builder.a.a = 0
        builder.a.z = context.getColor(2131100450)
        val radius = lc2.M(6f * context.resources.displayMetrics.density)
        builder.a.g = radius
        builder.a.h = radius
        builder.a.i = radius
        builder.a.j = radius
        builder.a.k = radius
        builder.a()
    }

    enum class Status { Normal, Disabled, Focused }
    /**
     * Any State other than Normal makes both touch handlers return false until
     * animateToState(Normal) or restoreBaseMargins resets it.
     */
    enum class State { Normal, PanLeftCompletely, PanRightCompletely }

    var status: Status = Status.Normal
        set(value) {
            // Every assignment reapplies the status immediately, even when the value is unchanged.
            field = value
            applyStatus(value)
        }

    /**
     * One of these runs after a completed pan whose callback returned true or was not set.
     */
    data class SoundEffect(val panLeftSound: () -> Unit, val panRightSound: () -> Unit)

    /**
     * Both default callbacks make the same em5.d.c.b() call.
     */
    private object PanLeftSoundCallback : () -> Unit {
        override operator fun invoke() {
            em5.d.c.b()
        }
    }

    private object PanRightSoundCallback : () -> Unit {
        override operator fun invoke() {
            em5.d.c.b()
        }
    }

    /**
     * When false, neither onInterceptTouchEvent nor onTouchEvent handles the gesture.
     */
    var draggable = true
    private var state = State.Normal
    /**
     * Signed pixels from the point where interception began: negative means left, positive means
     * right.
     */
    private var dragOffset = 0f
    private var lastTouchX = 0f
    private var dragStarted = false

    /**
     * Returning true keeps the pan, false animates back to Normal; a null callback counts as true.
     */
    var onPanLeftCallback: (suspend () -> Boolean)? = null
    var onPanRightCallback: (suspend () -> Boolean)? = null

    /**
     * Replaced by a fresh MainScope each time a full pan animation ends, and cancelled on detach.
     */
    private var coroutineScope: CoroutineScope? = null
    var soundEffect: SoundEffect? = SoundEffect(PanLeftSoundCallback, PanRightSoundCallback)
    /**
     * Fraction from the previous move, kept so the haptic fires only when the threshold is
     * crossed.
     */
    private var lastFraction = 0f

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        post {
            // The width is only known once the view has been laid out
            viewWidth = width
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops a pan callback that is still suspended, so no sound or snap-back runs for a
        // detached view.
        coroutineScope?.cancel()
    }

    /**
     * Stays 0 until the runnable posted in onAttachedToWindow runs; it is both the divisor for
     * fractions and the distance of a full pan.
     */
    var viewWidth = 0

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Only intercept if draggable, in normal state and not disabled
        if (!draggable || state != State.Normal || status == Status.Disabled) return false
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.rawX
                dragStarted = false
                dragOffset = 0f
                // Returning false here lets a child still receive the tap.
                false  // Don't intercept on DOWN
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(event.rawX - lastTouchX)
                // Only intercept once the horizontal drag exceeds 16dp
                (dx > lc2.M(context.resources.displayMetrics.density * 16f).also {
                    if (dx > it) {
                        lastTouchX = event.rawX
                    }
                })
            }
            else -> false
        }
    }

    /**
     * Fraction of the view width needed to complete a pan: with viewWidth 1000, releasing at an
     * absolute offset of 300 or more completes it.
     */
    private val panThreshold = 0.3f

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!draggable || state != State.Normal || status == Status.Disabled) return false

        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // lastTouchX is not updated during moves, so dx is the total drag since
                // interception, not a per-event delta.
                val dx = event.rawX - lastTouchX
                dragOffset = dx
                if (!dragStarted) {
                    dragStarted = true
                    // Stops ancestors from stealing the gesture once the drag has begun.
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                updateDragVisuals(dragOffset)
                // Check threshold for vibration
                val fraction = dragOffset / viewWidth
                // Fires only when moving outward across 0.3, for example from 0.25 to 0.31 but not
                // from 0.31 to 0.4. Dropping back below 0.3 and crossing again fires once more.
                if (abs(lastFraction) < panThreshold && abs(fraction) >= panThreshold) {
                    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    // Q and later pass ua6.b() to vibrate. Older versions use a pattern of 0ms
                    // wait then 80ms buzz, with -1 meaning no repeat.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        vibrator.vibrate(ua6.b())
                    } else {
                        vibrator.vibrate(longArrayOf(0, 80), -1)
                    }
                }
                lastFraction = fraction
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // CANCEL is handled like UP, so a cancelled gesture past the threshold still
                // completes the pan.
                dragStarted = false
                val fraction = dragOffset / viewWidth
                if (abs(fraction) >= panThreshold) {
                    // animate out left or right depending on direction
                    if (dragOffset < 0) {
                        animateToState(State.PanLeftCompletely)
                    } else {
                        animateToState(State.PanRightCompletely)
                    }
                } else {
                    // Snap back
                    animateToState(State.Normal)
                }
                return false
            }
        }
        // Returning true for DOWN and other actions keeps later events of the gesture coming to
        // this view.
        return true
    }

    private fun animateToState(newState: State) {
        // The new state is set before the animation starts, so a completed pan blocks further
        // touches while it runs.
        state = newState
        when (newState) {
            State.Normal -> {
                // Animates from the current offset to 0 over 300ms. The final frame calls
                // updateDragVisuals(0), which restores the base margins and default background.
                ValueAnimator.ofFloat(dragOffset, 0f).apply {
                    addUpdateListener {
                        dragOffset = it.animatedValue as Float
                        updateDragVisuals(dragOffset)
                    }
                    duration = 300L
                    start()
                }
            }

            State.PanLeftCompletely -> {
                // Slides to minus the full width, so the content's right margin grows to
                // viewWidth.
                ValueAnimator.ofFloat(dragOffset, -viewWidth.toFloat()).apply {
                    addUpdateListener {
                        dragOffset = it.animatedValue as Float
                        updateDragVisuals(dragOffset)
                    }
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            // Runs the callback on the main thread after the slide ends. If it
                            // returns false, the snap-back starts from -viewWidth, because
                            // dragOffset holds the last animated value.
                            coroutineScope = MainScope()
                            coroutineScope!!.launch {
                                val pan = onPanLeftCallback?.invoke() ?: true
                                if (pan) {
                                    soundEffect?.panLeftSound?.invoke()
                                } else {
                                    animateToState(State.Normal)
                                }
                            }
                        }
                    })
                    duration = 300L
                    start()
                }
            }

            State.PanRightCompletely -> {
                // Mirror of the left pan: slides to plus viewWidth, then runs onPanRightCallback
                // and the right sound.
                ValueAnimator.ofFloat(dragOffset, viewWidth.toFloat()).apply {
                    addUpdateListener {
                        dragOffset = it.animatedValue as Float
                        updateDragVisuals(dragOffset)
                    }
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            coroutineScope = MainScope()
                            coroutineScope!!.launch {
                                val pan = onPanRightCallback?.invoke() ?: true
                                if (pan) {
                                    soundEffect?.panRightSound?.invoke()
                                } else {
                                    animateToState(State.Normal)
                                }
                            }
                        }
                    })
                    duration = 300L
                    start()
                }
            }
        }
    }

    private fun applyStatus(status: Status) {
        when(status) {
            Status.Focused -> {
                // Focused makes focusedMargin the base on all four sides and uses
                // highlightBackground as both the current and the default background.
                baseMarginLeft = focusedMargin
                baseMarginRight = focusedMargin
                baseMarginTop = focusedMargin
                baseMarginBottom = focusedMargin
                val normalBackground = highlightBackground
                defaultBackground = normalBackground
                backgroundView?.background = normalBackground
                imageView?.setImageDrawable(
                    ColorDrawable(context.getColor(2131100456))
                )
                contentView?.let { view ->
                    val params = view.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(
                        focusedMargin,
                        focusedMargin,
                        focusedMargin,
                        focusedMargin
                    )
                    view.layoutParams = params
                }
            }
            else -> {
                // The base margins are read from the content's current params before they are
                // zeroed, and default to 0 when there is no content view or no MarginLayoutParams.
                // Leaving Focused keeps focusedMargin as the base, since those are the margins in
                // place.
                baseMarginLeft = (contentView?.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
                baseMarginRight = (contentView?.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
                baseMarginTop = (contentView?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                baseMarginBottom = (contentView?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                contentView?.let { view ->
                    val params = view.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(0,0, 0, 0)
                    view.layoutParams = params
                }
            }
        }
    }

    fun restoreBaseMargins() {
        if (!isInitialized) return
        // Clears a completed pan directly, without animation, so touch handling resumes.
        state = State.Normal  // Reset pan state
        imageView?.setImageDrawable(
            ColorDrawable(context.getColor(2131100406))
        )
        contentView?.let { view ->
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(
                baseMarginLeft,
                baseMarginTop,
                baseMarginRight,
                baseMarginBottom
            )
            view.layoutParams = params
        }
    }

    private fun updateDragVisuals(translationX: Float) {
        // Share of the threshold reached, capped at 1. With viewWidth 1000 and translationX -150,
        // the result is 0.15 / 0.3 = 0.5, so the colour sits halfway between the rest colour and
        // the left colour.
        val fraction = min(abs(translationX / viewWidth) / panThreshold, 1f)
        // Zero counts as left here, but at zero the fraction is 0, so the blend returns the rest
        // colour.
        val direction = if (translationX > 0) 1 else -1
        val directionColorId = if (direction == 1) 2131100456 else 2131100473
        val directionColor = context.getColor(directionColorId)
        if (translationX == 0f && status == Status.Focused) {
            // At rest while focused: keep the focused color
            imageView?.setImageDrawable(
                ColorDrawable(context.getColor(2131100456))
            )
        } else {
            imageView?.setImageDrawable(
                ColorDrawable(
                    ArgbEvaluator().evaluate(
                        fraction,
                        context.getColor(2131100406),
                        directionColor
                    ) as Int
                )
            )
        }

        // Only the indicator on the dragging side is shown, and both are hidden at zero.
        panRightIndicator?.visibility = if (translationX > 0) View.VISIBLE else View.GONE
        panLeftIndicator?.visibility = if (translationX < 0) View.VISIBLE else View.GONE

        // Directional margin logic
        contentView?.let { view ->
            val params = view.layoutParams as ViewGroup.MarginLayoutParams

            if (translationX > 0) {
                // Sliding right: the left margin follows the drag
                backgroundView?.background = highlightBackground
                // Dragging right makes the left margin follow the offset in pixels while the other
                // sides stay at focusedMargin.
                params.setMargins(
                    translationX.toInt(),
                    focusedMargin,
                    focusedMargin,
                    focusedMargin
                )
            } else if (translationX < 0) {
                // Sliding left: the right margin follows the drag
                backgroundView?.background = highlightBackground
                // Dragging left puts the absolute offset into the right margin instead.
                params.setMargins(
                    focusedMargin,
                    focusedMargin,
                    abs(translationX.toInt()),
                    focusedMargin
                )
            } else {
                // Neutral: restore original base margins
                backgroundView?.background = defaultBackground
                // Exactly zero offset, as at the end of a snap-back, restores the base margins
                // from applyStatus.
                params.setMargins(
                    baseMarginLeft,
                    baseMarginTop,
                    baseMarginRight,
                    baseMarginBottom
                )
            }
            // Reassigning layoutParams makes the view request a new layout, so the margin change
            // takes effect.
            view.layoutParams = params
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
