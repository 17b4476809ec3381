/*
 * Shows a modal info dialog whose text, buttons, label and cover image all come from the arguments
 * bundle. onCreateView inflates the layout, looks up every child view by id into an
 * InfoDialogBinding, and throws if any view is absent. onActivityCreated then reads the arguments
 * and sets visibility, margins, button orientation and click subscriptions. The public fields
 * borderButtons, imageButtons, buttonImages, coverMode and linkColor are read only inside
 * onActivityCreated, so they must be set before it runs. Clicks go through lifecycle-bound streams
 * to onCloseButtonClick, onButton1Click, onButton2Click and onCheckBoxClick.
 */
package fensalix.utils.stuikit.core.dialog.legacy

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout

import coil.load
import coil.request.ImageRequest

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.jakewharton.rxbinding3.view.clicks
import com.fensalix.waterapp.R

import common.ColoredLinkMovementMethod
import common.CoverMode
import common.CoverOption
import common.HtmlUtils
import common.InfoDialogBinding
import common.ViewBindingUtils
import common.ViewUtils

import kotlin.math.max

import fensalix.utils.stuikit.core.button.GeneralButton

class STInfoDialog : STDialogOld() {

    /**
     * Assigned only in onCreateView, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: InfoDialogBinding

    override val themeResId: Int = R.style.Fensalix_UIKit_Dialog_TouchOutsideNotClose

    /**
     * Used only when the shared ColoredLinkMovementMethod instance is first created, so changing
     * it has no effect once any dialog has built that instance.
     */
    @ColorInt var linkColor: Int = Color.parseColor("#454545")

    /**
     * Index 0 always holds the button for button1_title and index 1 the button for button2_title,
     * whichever orientation was chosen.
     */
    lateinit var buttonList: List<GeneralButton>

    /**
     * The first element applies to buttonList[0] and the second to buttonList[1], read by index
     * through toList().
     */
    var borderButtons: Pair<Boolean, Boolean> = Pair(false, false)
    var imageButtons: Pair<Boolean, Boolean> = Pair(false, false)

    var buttonImages: Pair<Int, Int> = Pair(DEFAULT_STATE, DEFAULT_STATE)

    /**
     * Sets the cover aspect ratio, whether a touch outside cancels the dialog, and whether
     * applyCoverTransform changes the image request.
     */
    var coverMode: CoverMode = CoverMode.DEFAULT

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Bundle.getBoolean returns false for an absent key, so the close button shows only when
        // the flag is explicitly true or there are no arguments at all.
        binding.buttonClose.visibility = if (arguments?.getBoolean("show_close_button") != false) View.VISIBLE else View.GONE
        // With the close button hidden the card loses its margins, which matches getSizeLimit
        // dropping the extra 2 × space_xs width in the same case.
        if (
            arguments?.getBoolean("show_close_button") != null &&
            arguments?.getBoolean("show_close_button") == false
        ) (binding.rootCardContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
            this.topMargin = 0
            this.leftMargin = 0
            this.rightMargin = 0
            this.bottomMargin = 0
            binding.rootCardContainer.layoutParams = this
        }
        (binding.rootCoverImage.layoutParams as ConstraintLayout.LayoutParams).apply {
            // The "H," prefix makes ConstraintLayout derive the height from the width, so a 16:9
            // mode on a 320 px wide cover gives a height of 180 px.
            dimensionRatio = "H, ${coverMode.widthRatio}:${coverMode.heightRatio}"
            binding.rootCoverImage.layoutParams = this
        }

        if (coverMode == CoverMode.CANCELABLE) {
            dialog?.setCanceledOnTouchOutside(true)
        }

        // image_info may be a resource Int, a String or a Uri; loadCoverImage decides whether
        // imageCover is shown.
        loadCoverImage(arguments?.get("image_info"))

        // The animation is always hidden here, so rootCoverImage is visible only when
        // loadCoverImage made imageCover visible, which is why this runs after that call.
        binding.animationCover.visibility = View.GONE
        binding.rootCoverImage.visibility =
            if (binding.imageCover.visibility == View.VISIBLE || binding.animationCover.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        binding.textTitle.visibility =
            if (arguments?.getCharSequence("title") != null && arguments?.getCharSequence("title")?.isNotBlank() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.textTitle.text = arguments?.getCharSequence("title")
        // One link movement method is shared by all dialogs
        if (ColoredLinkMovementMethod.instance == null) {
            ColoredLinkMovementMethod.instance = ColoredLinkMovementMethod(linkColor)
        }
        binding.textContent.movementMethod = ColoredLinkMovementMethod.instance!!
        binding.textContent.text = arguments?.getCharSequence("content") ?: ""
        // An explicit true is kept; otherwise the titles are measured and may still force the
        // vertical layout.
        var isVerticalButtons = arguments?.getBoolean("is_vertical_buttons") ?: false
        if (
            arguments?.getBoolean("is_vertical_buttons") != true
        ) {
            // Titles wider than 100dp do not fit side by side
            val button1Width = arguments?.getString("button1_title")?.let { measureTextWidth(it) } ?: 0
            val button2Width = arguments?.getString("button2_title")?.let { measureTextWidth(it) } ?: 0
            val buttonWidth = max(button1Width, button2Width)
            // For example, at density 2.0 the limit is 200 px, so a title that measures 240 px
            // switches both buttons to the vertical pair.
            if (buttonWidth > ViewUtils.dpToPx(100, requireContext())) {
                isVerticalButtons = true
            }
        }
        binding.buttonLeft.visibility = if (!isVerticalButtons) View.VISIBLE else View.GONE
        binding.buttonRight.visibility = if (!isVerticalButtons) View.VISIBLE else View.GONE
        binding.buttonTop.visibility = if (isVerticalButtons) View.VISIBLE else View.GONE
        binding.buttonBottom.visibility = if (isVerticalButtons) View.VISIBLE else View.GONE

        // In vertical mode button1 goes to the bottom button and button2 to the top one.
        buttonList = if (isVerticalButtons) listOf(binding.buttonBottom, binding.buttonTop) else listOf(binding.buttonLeft, binding.buttonRight)
        buttonList[0].apply {
            visibility =
                if (arguments?.getString("button1_title") != null && arguments?.getString("button1_title")?.isNotBlank() == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            buttonText = arguments?.getString("button1_title")
        }
        buttonList[1].apply {
            visibility =
                if (arguments?.getString("button2_title") != null && arguments?.getString("button2_title")?.isNotBlank() == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            buttonText = arguments?.getString("button2_title")
        }
        // Runs after the visibility and text setup, so these styling flags apply to whichever pair
        // was chosen, hidden buttons included.
        buttonList.forEachIndexed { index, item ->
            item.isBorderButton = borderButtons.toList()[index]
            item.imageButton = imageButtons.toList()[index]
            item.buttonImage = buttonImages.toList()[index]
        }
        binding.textNeverShowAgain.visibility =
            if (arguments?.getString("never_show_again") != null && arguments?.getString("never_show_again")?.isNotBlank() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // The text is wrapped in <u> tags to underline it, so any HTML markup inside the argument
        // is also interpreted.
        binding.textNeverShowAgain.text = HtmlUtils.fromHtml("<u>${arguments?.getString("never_show_again") ?: ""}</u>", 0)
        binding.textLabel.visibility =
            if (arguments?.getCharSequence("label") != null && arguments?.getCharSequence("label")?.isNotBlank() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.textLabel.text = arguments?.getCharSequence("label") ?: ""
        // When the content text is the only visible text, the scroll area gets a 24 dp top margin
        // so it does not sit against the card edge.
        if (binding.textTitle.visibility == View.GONE && (
                binding.textNeverShowAgain.visibility == View.GONE &&
                    binding.textLabel.visibility == View.GONE &&
                    binding.textContent.visibility == View.VISIBLE
                )
        ) {
            val contentMarginTop = ViewUtils.dpToPx(24, requireContext()).toInt()
            (binding.scrollContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = contentMarginTop
                binding.scrollContent.layoutParams = this
            }
        }

        // Subscriptions are made after buttonList is assigned, so button1 and button2 clicks go to
        // the buttons actually used by the chosen layout.
        ViewUtils.bindToLifecycle(binding.buttonClose.clicks(), this).subscribe(this::onCloseButtonClick)
        ViewUtils.bindToLifecycle(buttonList[0].clicks(), this).subscribe(this::onButton1Click)
        ViewUtils.bindToLifecycle(buttonList[1].clicks(), this).subscribe(this::onButton2Click)
        ViewUtils.bindToLifecycle(binding.textNeverShowAgain.clicks(), this).subscribe(this::onCheckBoxClick)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.info_dialog, container, false)
        // Holds the id of the lookup in progress so the exception after the run block can name the
        // view that was not found.
        var missingId = 2131296431
        // Each lookup leaves the run block on null; only when all succeed does the block reach the
        // return of root, so falling out of it means a lookup failed.
        run {
            val animationCover = ViewBindingUtils.findChildViewById(2131296431, view) as LottieAnimationView? ?: return@run
            missingId = 2131296497
            val barrier = ViewBindingUtils.findChildViewById(2131296497, view) as Barrier? ?: return@run
            missingId = 2131296528
            val buttonBottom = ViewBindingUtils.findChildViewById(2131296528, view) as GeneralButton? ?: return@run
            missingId = 2131296529
            val buttonClose = ViewBindingUtils.findChildViewById(2131296529, view) as AppCompatImageView? ?: return@run
            missingId = 2131296530
            val buttonLeft = ViewBindingUtils.findChildViewById(2131296530, view) as GeneralButton? ?: return@run
            missingId = 2131296531
            val buttonRight = ViewBindingUtils.findChildViewById(2131296531, view) as GeneralButton? ?: return@run
            missingId = 2131296532
            val buttonTop = ViewBindingUtils.findChildViewById(2131296532, view) as GeneralButton? ?: return@run
            missingId = 2131296985
            val secondaryImage = ViewBindingUtils.findChildViewById(2131296985, view) as AppCompatImageView? ?: return@run
            missingId = 2131296987
            val imageCover = ViewBindingUtils.findChildViewById(2131296987, view) as AppCompatImageView? ?: return@run
            missingId = 2131297443
            val rootCardContainer = ViewBindingUtils.findChildViewById(2131297443, view) as MaterialCardView? ?: return@run
            missingId = 2131297444
            val containerLayout = ViewBindingUtils.findChildViewById(2131297444, view) as ConstraintLayout? ?: return@run
            missingId = 2131297445
            val rootCoverImage = ViewBindingUtils.findChildViewById(2131297445, view) as ConstraintLayout? ?: return@run
            missingId = 2131297447
            val innerLayout = ViewBindingUtils.findChildViewById(2131297447, view) as ConstraintLayout? ?: return@run
            missingId = 2131297450
            val bottomLayout = ViewBindingUtils.findChildViewById(2131297450, view) as ConstraintLayout? ?: return@run
            missingId = 2131297473
            val scrollContent = ViewBindingUtils.findChildViewById(2131297473, view) as ScrollView? ?: return@run
            missingId = 2131297674
            val textContent = ViewBindingUtils.findChildViewById(2131297674, view) as AppCompatTextView? ?: return@run
            missingId = 2131297678
            val textLabel = ViewBindingUtils.findChildViewById(2131297678, view) as AppCompatTextView? ?: return@run
            missingId = 2131297679
            val textNeverShowAgain = ViewBindingUtils.findChildViewById(2131297679, view) as AppCompatTextView? ?: return@run
            missingId = 2131297680
            val textTitle = ViewBindingUtils.findChildViewById(2131297680, view) as MaterialTextView? ?: return@run
            // The inflated root itself is cast to ConstraintLayout, so a different root type in
            // the layout fails with ClassCastException instead.
            val root = view as ConstraintLayout
            binding = InfoDialogBinding(
                root, animationCover, barrier, buttonBottom, buttonClose, buttonLeft,
                buttonRight, buttonTop, secondaryImage, imageCover, rootCardContainer,
                containerLayout, rootCoverImage, innerLayout, bottomLayout,
                scrollContent, textContent, textLabel, textNeverShowAgain, textTitle
            )
            // Returns from onCreateView itself, skipping the throw below.
            return root
        }
        // Reached only when a required child view is missing from the layout
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Returns the width and height restriction of the content.
     */
    override fun getSizeLimit(): Pair<Int, Int?> {
        // The width is dialog_max_length plus 2 × space_xs unless show_close_button is false or
        // absent; with values of 300 px and 8 px that gives 316 px, or 300 px without the close
        // button. The height is left unrestricted as null.
        val resources = requireContext().resources
        return Pair(
            (
                ViewUtils.readDimension(resources, R.dimen.dialog_max_length) +
                    if (arguments?.getBoolean("show_close_button") == false) 0.0f else ViewUtils.readDimension(resources, R.dimen.space_xs) * 2
                ).toInt(),
            null
        )
    }

    /**
     * Builds a throwaway text view only to get a Paint with the small text size, then returns the
     * width of the text's bounding box from getTextBounds, in pixels.
     */
    fun measureTextWidth(text: String): Int {
        val cv = AppCompatTextView(requireContext())
        cv.setTextSize(TypedValue.COMPLEX_UNIT_SP, ViewUtils.readDimension(requireContext().resources, R.dimen.config_small_text_size))
        val paint = cv.paint
        val outRect = Rect()
        paint.getTextBounds(text, 0, text.length, outRect)
        return outRect.width()
    }

    /**
     * Resource id 0, a blank String or a Uri with a blank path hides imageCover without starting a
     * load; any other value loads through Coil with applyCoverTransform.
     */
    fun loadCoverImage(any: Any?) {
        when (any) {
            is Int -> {
                binding.imageCover.visibility = if (any != 0) View.VISIBLE else View.GONE
                if (any != 0) { binding.imageCover.load(any) { applyCoverTransform(this, this@STInfoDialog) } }
            }
            is String -> {
                binding.imageCover.visibility = if (!any.isNullOrBlank()) View.VISIBLE else View.GONE
                if (!any.isNullOrBlank()) { binding.imageCover.load(any) { applyCoverTransform(this, this@STInfoDialog) } }
            }
            is Uri -> {
                binding.imageCover.visibility = if (!any.path.isNullOrBlank()) View.VISIBLE else View.GONE
                if (!any.path.isNullOrBlank()) { binding.imageCover.load(any) { applyCoverTransform(this, this@STInfoDialog) } }
            }
            is Pair<*, *> -> loadCoverImage(null)
            else -> binding.imageCover.visibility = View.GONE
        }
    }

    /**
     * Adds nothing to the base class behaviour; it only calls super.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    companion object {
        /**
         * Changes the request builder only when coverMode is CUSTOM; every other mode leaves the
         * request unchanged.
         */
        fun applyCoverTransform(builder: ImageRequest.Builder, dialog: STInfoDialog) {
            when (dialog.coverMode) {
                CoverMode.CUSTOM -> builder.f(CoverOption.INSTANCE)
                else -> Unit
            }
        }

        /**
         * Used as the default for both entries of buttonImages.
         */
        const val DEFAULT_STATE = 0
    }
}
