/*
 * A dialog fragment that shows an optional image, a title, scrollable content, up to two action
 * buttons, an underlined "never show again" text and a label. The binding is inflated in
 * onCreateView, and all views are filled in onActivityCreated. Public properties such as
 * borderButtons, buttonTextColors and imageSize are read only there, so they must be set before
 * that point. The buttons sit side by side or stacked, depending on their text width. Every click
 * dismisses the dialog and then runs the callback for that view.
 */
package fensalix.utils.stuikit.dialog

import android.content.DialogInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Html.FROM_HTML_MODE_LEGACY
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams

import app.core.DialogInfoBinding
import app.core.FixedWidthScaleType
import app.core.debounce
import app.core.dpToPx
import app.core.resourceToDp
import app.core.textWidth

import com.fensalix.waterapp.R
import com.jakewharton.rxbinding3.view.clicks

import fensalix.utils.stuikit.button.GeneralButton

/**
 * image may be an Int resource, a String, a Uri or a Pair; any other type hides the image.
 * stackedButtons is a var because onActivityCreated can switch it on.
 */
class STInfoDialog(
  private val image: Any?,
  private val title: CharSequence?,
  private val content: CharSequence?,
  private val leftButtonText: String?,
  private val rightButtonText: String?,
  private val closeButtonVisible: Boolean,
  private val neverShowAgainText: String? = null,
  private val label: CharSequence = "",
  private var stackedButtons: Boolean = false
) : STDialog() {

  override val themeResId: Int
    get() = R.style.Fensalix_UIKit_Dialog

  private lateinit var binding: DialogInfoBinding

  /**
   * In each of these pairs, first applies to buttonList[0] (left or bottom) and second to
   * buttonList[1] (right or top).
   */
  var borderButtons: Pair<Boolean, Boolean> = false to false
  var buttonTextColors: Pair<Int, Int>? = null
  var labelTextColor: Int? = null
  var imageButtons: Pair<Boolean, Boolean> = false to false
  var buttonImages: Pair<Int, Int> = 0 to 0
  /**
   * Assigned in onActivityCreated, so reading it before then throws
   * UninitializedPropertyAccessException.
   */
  lateinit var buttonList: List<GeneralButton>
  /**
   * Runs when the first button (left or bottom) is clicked, after dismiss.
   */
  var dismissListener: ((STInfoDialog) -> Unit)? = null
  var closeCallback: (() -> Unit)? = null
  var clickListener: ((STInfoDialog) -> Unit)? = null
  var imageSize = ImageSize.SMALL
  var requestCode: Int = -1

  /**
   * Only the width is limited: the dialog_width dimension, plus twice the close-button margin when
   * the close button shows. The height stays null.
   */
  override val sizeLimits: Pair<Int?, Int?> get() {
    val resources = requireContext().resources
    val margin = resources.resourceToDp(R.dimen.dialog_width) + if (closeButtonVisible) resources.resourceToDp(R.dimen.dialog_close_button_margin) * 2 else 0f
    return margin.toInt() to null
  }

  /**
   * Uses a throwaway text view set to the button text size, so the paint measures the text as a
   * button would draw it.
   */
  fun measureTextWidth(text: String): Int =
    AppCompatTextView(requireContext()).let {
      it.setTextSize(TypedValue.COMPLEX_UNIT_SP, requireContext().resources.resourceToDp(R.dimen.dialog_button_text_size))
      it.paint.textWidth(text)
    }

  /**
   * Touches binding, so it must run after onCreateView. The image is hidden for the Int 0 (NONE),
   * a blank string or a Uri with a blank path. A Pair is passed on as null, which reaches the else
   * branch and hides it.
   */
  fun setImage(image: Any?) {
    when (image) {
      is Int -> {
        val visible = image != 0
        binding.image.visibility = if (visible) VISIBLE else GONE
        if (visible) binding.image.setActualImageResource(image)
      }
      is String -> {
        val visible = image.isNotBlank()
        binding.image.visibility = if (visible) VISIBLE else GONE
        if (visible) binding.image.setImageURI(image)
      }
      is Uri -> {
        val visible = !image.path.isNullOrBlank()
        binding.image.visibility = if (visible) VISIBLE else GONE
        if (visible) binding.image.setImageURI(image, requireContext())
      }
      is Pair<*, *> -> setImage(null)
      else -> binding.image.visibility = GONE
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    binding.buttonClose.visibility = if (closeButtonVisible) VISIBLE else GONE
    // With no close button, the card margins are set to zero, so the card uses the width that
    // sizeLimits left without the close-button margin.
    if (!closeButtonVisible) {
      binding.cardContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
        topMargin = 0
        leftMargin = 0
        rightMargin = 0
        bottomMargin = 0
      }
    }
    setImage(image)
    binding.animationImage.visibility = GONE
    // "H" makes the height follow the width; SMALL gives a height of 140/300 of the width.
    binding.image.updateLayoutParams<ConstraintLayout.LayoutParams> {
      dimensionRatio = "H, ${imageSize.width}:${imageSize.height}"
    }
    when (imageSize) {
      // Only EVENT dialogs close on a touch outside them; only NEWS images get the fixed-width
      // scale type.
      ImageSize.EVENT -> dialog?.setCanceledOnTouchOutside(true)
      ImageSize.NEWS -> binding.image.hierarchy.actualImageScaleType = FixedWidthScaleType(imageSize.width)
      else -> Unit
    }
    binding.title.run {
      title.let { visibility = if (it.isNullOrBlank()) GONE else VISIBLE }
      text = title
    }
    binding.content.run {
      movementMethod = ScrollingMovementMethod.getInstance()
      // This replaces the scrolling method set just above, so the LinkMovementMethod is the one in
      // effect.
      movementMethod = LinkMovementMethod.getInstance()
      text = content
    }

    // Stack the buttons when either text is too wide to sit side by side
    if (!stackedButtons) {
      val leftWidth = leftButtonText?.let { measureTextWidth(it) } ?: 0
      val rightWidth = rightButtonText?.let { measureTextWidth(it) } ?: 0
      // Takes the wider of the two measured texts. For example, if dpToPx(100) gives 200 px, a 230
      // px label stacks both buttons, while labels of 150 px and 180 px stay side by side.
      if (Math.max(leftWidth, rightWidth).toFloat() > requireContext().dpToPx(100)) {
        stackedButtons = true
      }
    }

    binding.buttonLeft.visibility = if (stackedButtons) GONE else VISIBLE
    binding.buttonRight.visibility = if (stackedButtons) GONE else VISIBLE
    binding.buttonTop.visibility = if (stackedButtons) VISIBLE else GONE
    binding.buttonBottom.visibility = if (stackedButtons) VISIBLE else GONE

    buttonList = if (stackedButtons) {
      // Stacked buttons put the bottom one at index 0, so the left text and its listener go to the
      // bottom button.
      listOf(binding.buttonBottom, binding.buttonTop)
    } else {
      listOf(binding.buttonLeft, binding.buttonRight)
    }
    buttonList[0].run {
      // A button with blank text is hidden, but it is still styled and its click is still
      // subscribed below.
      visibility = if (leftButtonText.isNullOrBlank()) GONE else VISIBLE
      buttonText = leftButtonText
    }
    buttonList[1].run {
      visibility = if (rightButtonText.isNullOrBlank()) GONE else VISIBLE
      buttonText = rightButtonText
    }
    // Pair.toList gives [first, second], so index 0 and index 1 match the buttonList order.
    buttonList.forEachIndexed { index, generalButton ->
      generalButton.setBorderButton(borderButtons.toList()[index])
      if (buttonTextColors != null && buttonTextColors!!.toList()[index] != null)
        generalButton.buttonTextColor = buttonTextColors!!.toList()[index]!!
      generalButton.setImageButton(imageButtons.toList()[index])
      generalButton.buttonImage = buttonImages.toList()[index]
    }
    binding.textNeverShowAgain.run {
      visibility = if (neverShowAgainText.isNullOrBlank()) GONE else VISIBLE
      // The tags underline the text; a null text becomes an empty string and the view is hidden.
      val neverRawStr = """<u>${neverShowAgainText ?: ""}</u>"""
      text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(neverRawStr, FROM_HTML_MODE_LEGACY)
      } else {
        Html.fromHtml(neverRawStr)
      }
    }
    binding.label.run {
      visibility = if (label.isNullOrBlank()) GONE else VISIBLE
      text = label
      if (labelTextColor != null) setTextColor(labelTextColor!!)
    }
    // When only the content is shown, pad the scroll area against its gone neighbours
    binding.run {
      // goneTopMargin and goneBottomMargin apply only when the neighbour constrained to is gone,
      // so this padding appears only in the content-only layout.
      if (title.isGone && textNeverShowAgain.isGone && label.isGone && content.isVisible) {
        val margin = requireContext().dpToPx(24).toInt()
        contentScroll.updateLayoutParams<ConstraintLayout.LayoutParams> {
          goneTopMargin = margin
          goneBottomMargin = margin
        }
      }
    }

    // Each click passes through debounce, then dismisses. The close button runs closeCallback,
    // buttonList[0] runs dismissListener, buttonList[1] runs clickListener, and the never-show
    // text only dismisses.
    binding.buttonClose.clicks().debounce(this).subscribe { dismiss(); closeCallback?.invoke() }
    buttonList[0].clicks().debounce(this).subscribe { dismiss(); dismissListener?.invoke(this) }
    buttonList[1].clicks().debounce(this).subscribe { dismiss(); clickListener?.invoke(this) }
    binding.textNeverShowAgain.clicks().debounce(this).subscribe { dismiss() }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    binding = DialogInfoBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
  }

  /**
   * The values are width:height ratios for the image's dimensionRatio; all three share a width of
   * 300.
   */
  enum class ImageSize(val width: Int, val height: Int) {
    SMALL(300, 140),
    EVENT(300, 230),
    NEWS(300, 250),
  }

  companion object {
    /**
     * Matches the Int image value that setImage treats as "no image".
     */
    const val NONE = 0
  }
}
