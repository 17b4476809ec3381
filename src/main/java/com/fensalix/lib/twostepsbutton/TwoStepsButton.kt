/*
 * A pill-shaped FrameLayout that overlays an icon and a text label on a background that can shift
 * from a start color to an end color. The constructor reads optional styled attributes with
 * built-in defaults, builds both subviews and a TransitionDrawable of two rounded rectangles, and
 * registers a TwoStepsClickListener as the view's real click handler. Listeners passed to
 * setOnClickListener are only stored in clickListener. showIcon returns the button to its icon
 * state by resetting the transition and fading or switching the label out and the icon in.
 */
package com.fensalix.lib.twostepsbutton

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.core.TwoStepsClickListener
import app.core.IconFadeListener
import app.core.LabelFadeListener

class TwoStepsButton constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    /**
     * Overriding this keeps callers from replacing the internal TwoStepsClickListener; their
     * listener is kept in clickListener instead, while init registers the internal one through
     * super.
     */
    override fun setOnClickListener(onClickListener: View.OnClickListener?) {
        clickListener = onClickListener
    }

    companion object {
        const val DEFAULT_STATE = 0

        /**
         * Casts the background to TransitionDrawable, which init installs, and resets it to its
         * first layer, the start color. With animation, both views fade over 300 ms and the fade
         * listeners receive the button; without it, alpha and visibility are set directly so the
         * label is hidden and the icon shown.
         */
        @JvmStatic
        fun showIcon(button: TwoStepsButton, animateFading: Boolean) {
            button.animating = false
            (button.background as TransitionDrawable).resetTransition()
            if (animateFading) {
                button.label.animate().alpha(0f).setDuration(300).setListener(LabelFadeListener(button)).start()
                button.icon.animate().alpha(1f).setDuration(300).setListener(IconFadeListener(button)).start()
            } else {
                button.label.alpha = 0f
                button.icon.alpha = 1f
                button.label.visibility = View.GONE
                button.icon.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Both subviews are created in property initializers placed before init, so they already exist
     * when init configures and adds them.
     */
    private val icon: ImageView = ImageView(context)
    private val label: TextView = TextView(context)

    private var animating = false
    private var clickListener: OnClickListener? = null

    init {
        var drawableIcon: Drawable? = getContext().getDrawable(R.drawable.ic_delete)

        var labelText = "Delete"

        // The default label size is 12 sp in pixels: with scaledDensity 2 it is 24 px, applied
        // later with COMPLEX_UNIT_PX so it is not scaled a second time.
        var labelSize = context.resources.displayMetrics.scaledDensity * 12f
        var labelColor = Color.WHITE
        var startColor = Color.GRAY
        var endColor = Color.RED

        attrs?.let {
            // Each attribute is read into a TypedValue and used only when its type matches, so a
            // missing or wrongly typed attribute keeps the default; a missing drawable falls back
            // to ic_delete.
            val tavs = context.obtainStyledAttributes(it, R.styleable.TwoStepsButton, 0 ,0)
            drawableIcon = tavs.getDrawable(R.styleable.TwoStepsButton_delete_drawable) ?:
                    context.getDrawable(R.drawable.ic_delete)
            val tvLabel = TypedValue()
            tavs.getValue(R.styleable.TwoStepsButton_delete_label, tvLabel)
            if (tvLabel.type == TypedValue.TYPE_STRING) {
                labelText = tvLabel.string.toString()
            }
            val tvLabelSize = TypedValue()
            tavs.getValue(R.styleable.TwoStepsButton_delete_label_size, tvLabelSize)
            if (tvLabelSize.type == TypedValue.TYPE_DIMENSION) {
                labelSize = tvLabelSize.getDimension(context.resources.displayMetrics)
            }
            val tvLabelColor = TypedValue()
            tavs.getValue(R.styleable.TwoStepsButton_delete_label_color, tvLabelColor)
            // The range from TYPE_FIRST_COLOR_INT to TYPE_LAST_COLOR_INT covers every color-int
            // type, and for those types the data field holds the packed color.
            if (tvLabelColor.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
                labelColor = tvLabelColor.data
            }
            val tvStartColor = TypedValue()
            tavs.getValue(R.styleable.TwoStepsButton_delete_start_color, tvStartColor)
            if (tvStartColor.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
                startColor = tvStartColor.data
            }
            val tvEndColor = TypedValue()
            tavs.getValue(R.styleable.TwoStepsButton_delete_end_color, tvEndColor)
            if (tvEndColor.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
                endColor = tvEndColor.data
            }
            // recycle releases the TypedArray after the last read, so no attribute read may follow
            // it.
            tavs.recycle()
        }

        //initialize subviews
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // A 2 dp margin in pixels, truncated by toInt: at density 2.5 it is 5 px.
        val margin = (2 * context.resources.displayMetrics.density).toInt()
        layoutParams.setMargins(margin, margin, margin, margin)
        icon.layoutParams = layoutParams
        icon.setImageDrawable(drawableIcon)

        // Set the background drawable with color and shape
        val drawable1 = android.graphics.drawable.GradientDrawable()
        drawable1.setColor(startColor)
        drawable1.shape = android.graphics.drawable.GradientDrawable.RECTANGLE
        // A 99 dp radius is more than half of any button height up to 198 dp, giving fully rounded
        // ends.
        drawable1.cornerRadius = 99f * context.resources.displayMetrics.density

        val drawable2 = android.graphics.drawable.GradientDrawable()
        drawable2.setColor(endColor)
        drawable2.shape = android.graphics.drawable.GradientDrawable.RECTANGLE
        drawable2.cornerRadius = 99f * context.resources.displayMetrics.density

        // Set the background using the color and shape
        val drawables = arrayOf(drawable1, drawable2)
        // Layer 0 holds the start color and layer 1 the end color; resetTransition in showIcon
        // returns the background to layer 0.
        background = android.graphics.drawable.TransitionDrawable(drawables)

        label.setTextColor(labelColor)
        label.text = labelText
        label.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, labelSize)
        // The label starts GONE and the icon visible, matching the non-animated state that
        // showIcon sets, apart from the label's alpha, which stays at 1 until showIcon runs.
        label.visibility = View.GONE
        val labelLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        labelLayoutParams.gravity = Gravity.CENTER
        // Horizontal margins of 13 dp and vertical margins of 4 dp pad the label inside the pill
        // when it is shown.
        labelLayoutParams.leftMargin = (13f * context.resources.displayMetrics.density).toInt()
        labelLayoutParams.rightMargin = (13f * context.resources.displayMetrics.density).toInt()
        labelLayoutParams.topMargin = (4f * context.resources.displayMetrics.density).toInt()
        labelLayoutParams.bottomMargin = (4f * context.resources.displayMetrics.density).toInt()
        label.layoutParams = labelLayoutParams

        //dress subviews
        addView(icon)
        // FrameLayout draws later children on top, so the label, added after the icon, is drawn
        // over it.
        addView(label)

        //set callbacks
        super.setOnClickListener(TwoStepsClickListener(this))
    }
}
