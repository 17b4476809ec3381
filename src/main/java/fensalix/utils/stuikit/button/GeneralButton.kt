/*
 * Builds a custom ConstraintLayout button from the button_general layout. It binds the views by
 * hand into ButtonGeneralBinding and then applies the XML attributes through the same property
 * setters that callers can use later. Most properties are write-only setters that push values onto
 * the bound views or onto one shared GradientDrawable, shapeDrawable. shapeDrawable reaches the
 * screen only through the ripple backgrounds that border mode puts behind the text.
 * setBorderButton and setImageButton switch between the shadowed, bordered and image-filled styles
 * by changing visibility, margins and buttonAnimationEnabled. The setters read binding, so none of
 * them may run before init has assigned it.
 */
package fensalix.utils.stuikit.button

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout

import app.core.ButtonGeneralBinding
import app.core.ButtonTouchListener
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.core.dpToPx
import app.core.noGetter
import app.core.setDefaultRippleBackground
import app.core.setRippleBackground

import com.fensalix.waterapp.R

class GeneralButton(context: Context, private val attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {
    /**
     * Holds the last value passed to buttonImage; it stays 0 until an image is set.
     */
    private var buttonImageRes = 0
    /**
     * Only setBorderButton changes this flag. The color setters read it to decide whether to
     * rebuild the text ripple.
     */
    private var borderButton = false
    /**
     * Shared by the color, border and init code. Its fill and stroke are visible only where a
     * border-mode ripple background uses it.
     */
    private val shapeDrawable = GradientDrawable()
    /**
     * Assigned in init right after inflation; any setter that touches it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ButtonGeneralBinding
    /**
     * 是否開啟按鈕點擊動畫
     */
    var buttonAnimationEnabled = true
    /**
     * 按鈕文字
     */
    var buttonText: String?
        get() = binding.buttonText.text.toString()
        set(value) {
            binding.buttonText.text = value
        }

    /**
     * 按鈕文字
     */
    var buttonTextRes: Int
        get() = noGetter()
        set(value) {
            binding.buttonText.setText(value)
        }

    /**
     * 按鈕文字顏色
     */
    @get:ColorInt
    var buttonTextColor: Int
        get() = noGetter()
        set(value) {
            binding.buttonText.setTextColor(value)
        }

    /**
     * 按鈕文字顏色
     */
    var buttonTextColorRes: Int
        get() = noGetter()
        set(value) {
            binding.buttonText.setTextColor(ContextCompat.getColor(context, value))
        }

    /**
     * 按鈕底色
     */
    var buttonColor: Int
        get() = noGetter()
        set(value) {
            shapeDrawable.setColor(value)
            // A luminance below 0.25 counts as dark, so black (0.0) picks the dark ripple color
            // and white (1.0) picks the light one.
            val isDarkColor = ColorUtils.calculateLuminance(value) < 0.25
            // Only border mode shows shapeDrawable behind the text, so the ripple is rebuilt only
            // then, with a color chosen against the new fill.
            if (borderButton) {
                binding.buttonText.setRippleBackground(
                    context,
                    ContextCompat.getColor(context, if (isDarkColor) R.color.border_dark_ripple_color else R.color.border_light_ripple_color),
                    shapeDrawable
                )
            }
            // imageViewButton holds the white rounded drawable from buttonRadius, so the color
            // filter paints it in this same color.
            binding.imageViewButton.setColorFilter(value)
        }


    /**
     * 按鈕底色
     */
    var buttonColorRes: Int
        get() = noGetter()
        set(value) {
            // The resolved color is used for the luminance test, the fill and the tint alike.
            val color = ContextCompat.getColor(context, value)
            val isDarkColor = ColorUtils.calculateLuminance(color) < 0.25
            if (borderButton) {
                binding.buttonText.setRippleBackground(
                    context,
                    ContextCompat.getColor(context, if (isDarkColor) R.color.border_dark_ripple_color else R.color.border_light_ripple_color),
                    shapeDrawable
                )
            }
            shapeDrawable.setColor(color)
            binding.imageViewButton.setColorFilter(color)
        }


    /**
     * 設定外框顏色
     */
    var buttonBorderColor: Int
        get() = noGetter()
        set(value) {
            // The stroke width is dpToPx(1) truncated by toInt(), so a result of 2.75 becomes 2
            // pixels.
            shapeDrawable.setStroke(context.dpToPx(1).toInt(), value)
        }


    /**
     * 設定外框顏色
     */
    var buttonBorderColorRes: Int
        get() = noGetter()
        set(value) {
            shapeDrawable.setStroke(context.dpToPx(1).toInt(), ContextCompat.getColor(context, value))
        }


    /**
     * 按鈕文字樣式
     */
    var buttonTextAppearance: Int
        get() = noGetter()
        set(value) {
            // The single-argument setTextAppearance exists only from API 23 (M), so older devices
            // use the Context form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                binding.buttonText.setTextAppearance(context, value)
            } else {
                binding.buttonText.setTextAppearance(value)
            }
        }

    /**
     * 設定圓角大小
     */
    var buttonRadius: Float
        get() = noGetter()
        set(value) {
            // A zero or negative radius leaves the current image drawables in place, so a radius
            // can't be removed this way.
            if (value > 0) {
                // Both images get a new white drawable, so the color filters from buttonColor and
                // buttonShadowColor can tint them.
                listOf(binding.imageViewButton, binding.imageViewButtonShadow).forEach { imageView ->
                    val gradientDrawable = GradientDrawable()
                    gradientDrawable.shape = GradientDrawable.RECTANGLE
                    // The eight values are x and y radii for the top-left, top-right, bottom-right
                    // and bottom-left corners, all equal here.
                    gradientDrawable.cornerRadii = floatArrayOf(
                        value,
                        value,
                        value,
                        value,
                        value,
                        value,
                        value,
                        value,
                    )
                    gradientDrawable.setColor(Color.WHITE)
                    imageView.setImageDrawable(gradientDrawable)
                }
            }
        }


    /**
     * 按鈕陰影顏色
     */
    var buttonShadowColor: Int
        get() = noGetter()
        set(value) {
            // Tints the white drawable that buttonRadius installs on the shadow view.
            binding.imageViewButtonShadow.setColorFilter(value)
        }


    /**
     * 按鈕陰影顏色
     */
    var buttonShadowColorRes: Int
        get() = noGetter()
        set(value) {
            binding.imageViewButtonShadow.setColorFilter(ContextCompat.getColor(context, value))
        }


    /**
     * 按鈕點擊圖片
     */
    var buttonImage: Int
        get() = buttonImageRes
        set(value) {
            this.buttonImageRes = value
            // A value of 0 leaves fillBackground unchanged, so an earlier image background and its
            // click listener stay in place.
            if (value != 0) {
                binding.fillBackground.apply {
                    isClickable = true
                    val rippleColor = ContextCompat.getColor(context, R.color.border_light_ripple_color)
                    // getDrawable returns null for an ID it can't load; the exception then reports
                    // the ID in hexadecimal.
                    val image = context.getDrawable(value)
                        ?: throw Resources.NotFoundException(
                            "Drawable resource ID #0x" + Integer.toHexString(value)
                        )
                    // One empty state set means rippleColor applies in every state. With a null
                    // mask, the ripple is masked against the image content.
                    background = RippleDrawable(
                        ColorStateList(
                            arrayOf(IntArray(0)),
                            intArrayOf(rippleColor)
                        ),
                        image,
                        null
                    )
                    // Taps on fillBackground are forwarded to the GeneralButton itself, so click
                    // listeners set on the button fire.
                    setOnClickListener {
                        this@GeneralButton.performClick()
                    }
                }
            }
        }


    /**
     * 按鈕左邊圖片
     */
    var buttonLeftImageRes: Int
        get() = noGetter()
        set(value) {
            // A value of 0 hides imageLeft with GONE, which frees its space; any other value shows
            // it with that image.
            if (value != 0) {
                binding.imageLeft.apply {
                    visibility = View.VISIBLE
                    setImageResource(value)
                }
            } else {
                binding.imageLeft.apply {
                    visibility = View.GONE
                }
            }
        }


    init {
        // Inflate the layout and bind its views; a missing view fails with its resource name.
        val view = LayoutInflater.from(context).inflate(R.layout.button_general, this, false)
        // The view is inflated with attachToRoot false and then added explicitly, so the layout
        // root becomes a child of this view.
        addView(view)
        // missingView returns Nothing, which lets each elvis expression below have a non-null view
        // type.
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )
        val buttonTextView = view.findViewById<AppCompatTextView>(R.id.buttonText)
            ?: missingView(R.id.buttonText)
        val fillBackgroundView = view.findViewById<AppCompatImageView>(R.id.fillBackground)
            ?: missingView(R.id.fillBackground)
        val groupButtonView = view.findViewById<ConstraintLayout>(R.id.groupButton)
            ?: missingView(R.id.groupButton)
        val imageLeftView = view.findViewById<AppCompatImageView>(R.id.imageLeft)
            ?: missingView(R.id.imageLeft)
        val imageViewButtonView = view.findViewById<AppCompatImageView>(R.id.imageViewButton)
            ?: missingView(R.id.imageViewButton)
        val imageViewButtonShadowView = view.findViewById<AppCompatImageView>(R.id.imageViewButtonShadow)
            ?: missingView(R.id.imageViewButtonShadow)
        val motionLayoutView = view.findViewById<MotionLayout>(R.id.motionLayout)
            ?: missingView(R.id.motionLayout)
        // The cast requires the layout root to be a ConstraintLayout; otherwise it throws
        // ClassCastException.
        binding = ButtonGeneralBinding(
            view as ConstraintLayout,
            buttonTextView,
            fillBackgroundView,
            groupButtonView,
            imageLeftView,
            imageViewButtonView,
            imageViewButtonShadowView,
            motionLayoutView
        )

        // With no default style attribute or resource, values come only from the XML attributes
        // and the theme.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.GeneralButton, 0, 0)
        try {
            typedArray.run {
                // Each attribute goes through its public setter only when present, so missing
                // attributes keep the layout defaults instead of being overwritten with 0.
                getString(R.styleable.GeneralButton_general_button_text)?.let { buttonText = it }
                if (hasValue(R.styleable.GeneralButton_general_button_text_color)) {
                    buttonTextColor = getColor(R.styleable.GeneralButton_general_button_text_color, 0)
                }
                if (hasValue(R.styleable.GeneralButton_general_button_color)) {
                    buttonColor = getColor(R.styleable.GeneralButton_general_button_color, 0)
                }
                if (hasValue(R.styleable.GeneralButton_general_button_text_style)) {
                    buttonTextAppearance = getResourceId(R.styleable.GeneralButton_general_button_text_style, 0)
                }
                if (hasValue(R.styleable.GeneralButton_general_button_radius)) {
                    buttonRadius = getDimension(R.styleable.GeneralButton_general_button_radius, 0f)
                }
                if (hasValue(R.styleable.GeneralButton_general_button_shadow_color)) {
                    buttonShadowColor = getColor(R.styleable.GeneralButton_general_button_shadow_color, 0)
                }
                if (hasValue(R.styleable.GeneralButton_general_button_image)) {
                    buttonImage = getResourceId(R.styleable.GeneralButton_general_button_image, 0)
                }
                if (hasValue(R.styleable.GeneralButton_general_button_left_image)) {
                    buttonLeftImageRes = getResourceId(R.styleable.GeneralButton_general_button_left_image, 0)
                }
                if (hasValue(R.styleable.GeneralButton_general_button_border_color)) {
                    buttonBorderColor = getColor(R.styleable.GeneralButton_general_button_border_color, 0)
                }
                // This call always runs, with false as the default. Because it comes after
                // buttonColor, that setter saw borderButton as false and skipped the ripple;
                // setBorderButton then installs the default ripple.
                setBorderButton(getBoolean(R.styleable.GeneralButton_general_button_border_mode, false))
            }
        } finally {
            // The TypedArray is recycled in finally, so a throwing setter still releases it.
            typedArray.recycle()
        }

        // The corner radii are fixed here at dpToPx(8). No setter changes these corners;
        // buttonRadius reshapes only the image views.
        shapeDrawable.shape = GradientDrawable.RECTANGLE
        val cornerRadius = context.dpToPx(8)
        shapeDrawable.cornerRadii = floatArrayOf(
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
        )

        // Border mode gets its background again here, now that the shape and corners are set.
        if (borderButton) {
            binding.buttonText.setDefaultRippleBackground(context, shapeDrawable)
        }

        // Touches on motionLayout are handled by a ButtonTouchListener that is given this button.
        binding.motionLayout.setOnTouchListener(ButtonTouchListener(this))
    }

    fun setBorderButton(borderButton: Boolean) {
        this.borderButton = borderButton
        // Leaving border mode turns the click animation back on, which overrides any earlier
        // assignment.
        buttonAnimationEnabled = !borderButton
        binding.imageViewButtonShadow.visibility = if (borderButton) View.GONE else View.VISIBLE
        binding.groupButton.visibility = if (borderButton) View.GONE else View.VISIBLE
        if (borderButton) {
            (binding.buttonText.layoutParams as ConstraintLayout.LayoutParams).apply {
                setMargins(0, 0, 0, 0)
                // Reassigning layoutParams is what makes the new margins take effect in layout.
                binding.buttonText.layoutParams = this
            }
            binding.buttonText.setDefaultRippleBackground(context, shapeDrawable)
        } else {
            (binding.buttonText.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Outside border mode the text keeps a bottom margin of dpToPx(3); border mode
                // sets it to zero.
                setMargins(0, 0, 0, context.dpToPx(3).toInt())
                binding.buttonText.layoutParams = this
            }
            // Clearing the background removes both the ripple and shapeDrawable from behind the
            // text.
            binding.buttonText.background = null
        }
    }

    fun setImageButton(imageButton: Boolean) {
        // Only true changes the animation flag, shadow and group; false just hides fillBackground
        // and leaves the rest as it was.
        if (imageButton) {
            buttonAnimationEnabled = false
            binding.imageViewButtonShadow.visibility = View.GONE
            binding.groupButton.visibility = View.GONE
        }
        binding.fillBackground.visibility = if (imageButton) View.VISIBLE else View.GONE
    }
}
