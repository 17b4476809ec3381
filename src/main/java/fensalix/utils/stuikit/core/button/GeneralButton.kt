/*
 * Builds a button view by inflating a fixed layout and wrapping its child views in a
 * GeneralButtonBinding. It then reads the XML attributes through GeneralButtonAttrsReader and sets
 * up a rounded GradientDrawable with 8dp corners. The write-only properties route colors, text and
 * images onto those child views. The binding and the shared `background` drawable are set up in
 * the init block, and every setter below depends on both. setBorderButton switches between a
 * bordered look, where the text view carries `background`, and a raised look, where the shadow and
 * motion images are shown. setImageButton shows the fill image, which buttonImage fills.
 */
package fensalix.utils.stuikit.core.button

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.textview.MaterialTextView
import common.BounceTouchListener
import common.ButtonStyles
import common.Dimens
import common.GeneralButtonAttrsReader
import common.GeneralButtonBinding
import common.Styleables
import common.Views
import common.noGetter
import o.n90

class GeneralButton(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {
    companion object {
        const val NONE: Int = 0
    }

    /**
     * Assigned once in init, before the attributes are read, so any setter reached while reading
     * attributes already finds the views.
     */
    private var binding: GeneralButtonBinding
    /**
     * Shared drawable: the border setters change its stroke and the color setters change its fill.
     * It only appears on screen when the border style hands it to the text view.
     */
    private val background = GradientDrawable()

    private var borderButton = false

    var buttonImage: Int = NONE
        set(value) {
            field = value
            // Setting NONE only stores the field. The image view keeps whatever background and
            // click listener it already had.
            if (value == NONE) return
            val button = binding.imageFillBackground
            button.isClickable = true
            val context = button.context
            val drawable = 
                ContextCompat.getDrawable(context, value)
                    ?: throw Resources.NotFoundException(
                        "Drawable resource ID #0x" + Integer.toHexString(button.id)
                    )
            // Wraps the drawable in a ripple whose single state list, with an empty state set,
            // matches every state, so the ripple always uses the one fixed color resource.
            button.background = RippleDrawable(
                ColorStateList(
                    arrayOf(intArrayOf()),
                    intArrayOf(ContextCompat.getColor(context, 2131100334))
                ),
                drawable,
                null
            )
            // Clicks on the image are forwarded to this view's performClick, so listeners set on
            // the GeneralButton itself fire.
            button.setOnClickListener { performClick() }
        }

    var buttonAnimationEnabled = true

    init {
        // Inflated with attachToRoot false and then added by hand, so the inflated root becomes
        // this layout's single child.
        val view = LayoutInflater.from(context).inflate(
            2131493089, this, false
        )
        addView(view)

        // Look up the child views of the inflated layout; the first missing one fails the inflation
        val imageFillBackground = Views.findChildViewById(2131296988, view) as AppCompatImageView?
            ?: throw missingViewException(view, 2131296988)
        val imageLeftIcon = Views.findChildViewById(2131296991, view) as AppCompatImageView?
            ?: throw missingViewException(view, 2131296991)
        val imageMotionBackground = Views.findChildViewById(2131296993, view) as AppCompatImageView?
            ?: throw missingViewException(view, 2131296993)
        val imageShadow = Views.findChildViewById(2131296994, view) as AppCompatImageView?
            ?: throw missingViewException(view, 2131296994)
        val contentLayout = Views.findChildViewById(2131297442, view) as ConstraintLayout?
            ?: throw missingViewException(view, 2131297442)
        val motionLayout = Views.findChildViewById(2131297448, view) as MotionLayout?
            ?: throw missingViewException(view, 2131297448)
        val textButton = Views.findChildViewById(2131297673, view) as MaterialTextView?
            ?: throw missingViewException(view, 2131297673)
        binding = GeneralButtonBinding(
            view as ConstraintLayout,
            imageFillBackground,
            imageLeftIcon,
            imageMotionBackground,
            imageShadow,
            contentLayout,
            motionLayout,
            textButton
        )

        val attrsReader = GeneralButtonAttrsReader(this)
        // The typed array is recycled in the finally block even if reading the attributes throws.
        val typedArray = context.theme.obtainStyledAttributes(attrs, Styleables.GeneralButton, 0, 0)
        try {
            attrsReader.invoke(typedArray)
        } finally {
            typedArray.recycle()
        }

        background.shape = GradientDrawable.RECTANGLE
        val _one = Dimens.dp(8, context)
        // A GradientDrawable takes eight values, an x and y radius for each of the four corners,
        // so every corner gets the same 8dp radius.
        background.cornerRadii = floatArrayOf(_one, _one, _one, _one, _one, _one, _one, _one)

        // borderButton is only true here if it was set while the attributes were read. The corners
        // above are already in place when the fill is applied.
        if (borderButton) {
            ButtonStyles.applyFill(binding.textButton, context, background)
        }
        binding.motionLayout.setOnTouchListener(BounceTouchListener(1, this))
    }

    var buttonBorderColor: Int
        get() = noGetter()
        set(@ColorInt value) {
            // The stroke width is 1dp converted to whole pixels by toInt, which drops the
            // fraction.
            background.setStroke(Dimens.dp(1, context).toInt(), value)
        }

    var buttonBorderColorRes: Int
        get() = noGetter()
        set(value) {
            background.setStroke(Dimens.dp(1, context).toInt(), ContextCompat.getColor(context, value))
        }

    var buttonColor: Int
        get() = noGetter()
        set(@ColorInt value) {
            background.setColor(value)
            // isDark is true when n90.c returns below 0.25 for the color. It picks the first of
            // two fixed color resources as the text fill color in border mode.
            val isDark = n90.c(value) < 0.25
            if (borderButton) {
                ButtonStyles.applyFillWithColor(
                    binding.textButton,
                    ContextCompat.getColor(context, if (isDark) 2131100333 else 2131100334),
                    background,
                )
            }
            // The same color also tints the motion background image, so the raised style follows
            // the button color.
            binding.imageMotionBackground.setColorFilter(value)
        }

    var buttonColorRes: Int
        get() = noGetter()
        set(value) {
            // Resolves the resource once. The check, the fill and the tint below all use that
            // resolved color.
            val newColor = ContextCompat.getColor(context, value)
            val isDark = n90.c(newColor) < 0.25

            if (borderButton) {
                ButtonStyles.applyFillWithColor(
                    binding.textButton,
                    ContextCompat.getColor(context, if (isDark) 2131100333 else 2131100334),
                    background,
                )
            }

            background.setColor(newColor)
            binding.imageMotionBackground.setColorFilter(newColor)
        }

    var buttonLeftImageRes: Int
        get() = noGetter()
        set(value) {
            // NONE hides the icon with GONE, so it takes no layout space. Any other value is
            // loaded as an image resource.
            if (value != NONE) {
                binding.imageLeftIcon.visibility = View.VISIBLE
                binding.imageLeftIcon.setImageResource(value)
            } else {
                binding.imageLeftIcon.visibility = View.GONE
            }
        }

    var buttonRadius: Float
        get() = noGetter()
        set(value) {
            // A radius of zero or less is ignored, and the current drawables stay. The shared
            // `background` keeps its 8dp corners either way.
            if (value > 0f) {
                for (view in listOf(binding.imageMotionBackground, binding.imageShadow)) {
                    val gradientDrawable = GradientDrawable()
                    gradientDrawable.shape = GradientDrawable.RECTANGLE
                    gradientDrawable.cornerRadii = floatArrayOf(value, value, value, value, value, value, value, value)
                    // The drawable is solid white (-1 as ARGB), so the color filters set by
                    // buttonColor and buttonShadowColor decide the visible color.
                    gradientDrawable.setColor(-1)
                    view.setImageDrawable(gradientDrawable)
                }
            }
        }

    var buttonShadowColor: Int
        get() = noGetter()
        set(@ColorInt value) {
            binding.imageShadow.setColorFilter(value)
        }

    var buttonShadowColorRes: Int
        get() = noGetter()
        set(value) {
            binding.imageShadow.setColorFilter(ContextCompat.getColor(context, value))
        }

    /**
     * This is the only property here with a readable getter. It returns the text view's current
     * text as a String.
     */
    var buttonText: String
        get() = binding.textButton.text.toString()
        set(text) {
            binding.textButton.text = text
        }

    var buttonTextAppearance: Int
        get() = noGetter()
        set(value) {
            binding.textButton.setTextAppearance(value)
        }

    var buttonTextColor: Int
        get() = noGetter()
        set(@ColorInt value) {
            binding.textButton.setTextColor(value)
        }

    var buttonTextColorRes: Int
        get() = noGetter()
        set(value) {
            binding.textButton.setTextColor(ContextCompat.getColor(context, value))
        }

    var buttonTextRes: Int
        get() = noGetter()
        set(value) {
            binding.textButton.setText(value)
        }

    /**
     * Border mode hides the shadow and motion images, turns off buttonAnimationEnabled and gives
     * the text view the rounded `background`. Raised mode reverses each of these steps.
     */
    fun setBorderButton(value: Boolean) {
        this.borderButton = value
        this.buttonAnimationEnabled = !value
        binding.imageShadow.isVisible = !value
        binding.imageMotionBackground.isVisible = !value

        if (value) {
            val marginLayoutParams = binding.textButton.layoutParams as ConstraintLayout.LayoutParams
            // Border mode leaves a 1-pixel right margin. The other branch instead sets a 3dp
            // bottom margin and clears the text view's background.
            marginLayoutParams.setMargins(0, 0, 1, 0)
            binding.textButton.layoutParams = marginLayoutParams
            ButtonStyles.applyFill(binding.textButton, context, background)
        } else {
            val marginLayoutParams = binding.textButton.layoutParams as ConstraintLayout.LayoutParams
            marginLayoutParams.setMargins(0, 0, 0, Dimens.dp(3, context).toInt())
            binding.textButton.layoutParams = marginLayoutParams
            binding.textButton.background = null
        }
    }

    /**
     * Passing false only hides the fill image. It does not bring back the shadow, the motion
     * background or buttonAnimationEnabled.
     */
    fun setImageButton(value: Boolean) {
        if (value) {
            buttonAnimationEnabled = false
            binding.imageShadow.visibility = View.GONE
            binding.imageMotionBackground.visibility = View.GONE
        }
        binding.imageFillBackground.visibility = if (value) View.VISIBLE else View.GONE
    }
}

/**
 * The message carries the full resource name of the missing id, which the resources look up from
 * the inflated view.
 */
private fun missingViewException(view: View, id: Int): NullPointerException =
    NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
