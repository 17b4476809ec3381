/*
 * Hosts a ComposeView that draws ButtonContent from a single Compose state holding a
 * ButtonUiState. The setters store raw settings, and refresh resolves them into that state. A
 * color or text resource, when nonzero, takes precedence over the matching direct value. The click
 * listener and the pressed callback travel to the composable inside the state.
 */
package fensalix.utils.stuikit.core.button

import android.content.Context
import android.util.Size
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import common.ButtonContent
import common.ButtonUiState

/**
 * Keeps each setting in a field. Every setter rebuilds the whole ButtonUiState and publishes it
 * to the Compose state.
 */
class STDSButtonWrapper(context: Context): FrameLayout(context) {

    companion object {
        const val NONE: Int = 0
    }

    /**
     * ButtonContent reads state.value inside setContent, so assigning a new value here notifies
     * that composition.
     */
    private val state = mutableStateOf(ButtonUiState())

    private var pressedCallback: ((id: String) -> Unit)? = null

    /**
     * NONE (0) marks an unset resource. Zero is never a valid Android resource id.
     */
    @DrawableRes private var buttonLeftImageRes: Int = NONE

    @DrawableRes private var buttonRightImageRes: Int = NONE

    private var leftIconSize: Size? = null

    private var rightIconSize: Size? = null

    private var buttonEnabled: Boolean = true
    private var borderButton: Boolean = false
    private var imageButton: Boolean = false

    private var buttonImage: Int = NONE

    private var buttonText: String? = null

    @StringRes private var buttonTextRes: Int = NONE

    /**
     * For the ColorInt fields, NONE is also the color 0, which is fully transparent. refresh
     * passes these values on unchanged when no resource is set.
     */
    @ColorInt private var buttonTextColor: Int = NONE

    @ColorRes private var buttonTextColorRes: Int = NONE

    @ColorInt private var buttonBorderColor: Int = NONE

    @ColorRes private var buttonBorderColorRes: Int = NONE

    @ColorInt private var buttonColor: Int = NONE

    @ColorRes private var buttonColorRes: Int = NONE

    @ColorInt private var buttonShadowColor: Int = NONE

    @ColorRes private var buttonShadowColorRes: Int = NONE

    private var action: () -> Unit = { }

    /**
     * The ComposeView fills the whole wrapper and is its only child.
     */
    init {
        val composeView = ComposeView(context)
        composeView.setContent {
            ButtonContent(state.value)
        }
        addView(
            composeView,
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )

    }

    private fun refresh() {
        // A non-null buttonText wins, even an empty one. Otherwise the string resource is used,
        // and with neither the text is "". For example, setButtonTextRes(r) followed by
        // setButtonText(null) shows the string for r.
        val _text = buttonText ?: if (buttonTextRes != NONE) context.getString(buttonTextRes) else ""
        // The resource wins whenever it is nonzero. After setButtonColorRes(r), a later
        // setButtonColor(c) has no visible effect until setButtonColorRes(0) is called.
        val _color = if (buttonColorRes != NONE) ContextCompat.getColor(context, buttonColorRes) else buttonColor
        val _shadowColor = if (buttonShadowColorRes != NONE) ContextCompat.getColor(context, buttonShadowColorRes) else buttonShadowColor
        val _borderColor = if (buttonBorderColorRes != NONE) ContextCompat.getColor(context, buttonBorderColorRes) else buttonBorderColor
        // buttonImage stays stored while imageButton is false. Turning image mode back on restores
        // it without setting the image again.
        val _image = if (imageButton) buttonImage else NONE
        val _textColor = if (buttonTextColorRes != NONE) ContextCompat.getColor(context, buttonTextColorRes) else buttonTextColor

        // A fresh ButtonUiState is built each time. No settings carry over from the previous one
        // except through these fields.
        val uiState = ButtonUiState()
        uiState.enabled = buttonEnabled
        uiState.text = _text
        uiState.color = _color
        uiState.shadowColor = _shadowColor
        uiState.borderColor = _borderColor
        uiState.image = _image
        uiState.isBorderButton = borderButton
        uiState.borderColor = _borderColor
        // Zero ids become null, so the composable receives null instead of NONE for a missing
        // icon.
        uiState.leftImageRes = if (buttonLeftImageRes != NONE) buttonLeftImageRes else null
        uiState.rightImageRes = if (buttonRightImageRes != NONE) buttonRightImageRes else null
        uiState.leftIconSize = leftIconSize
        uiState.rightIconSize = rightIconSize
        uiState.textColor = _textColor
        uiState.pressedCallback = pressedCallback
        uiState.action = action
        state.value = uiState
    }

    fun setButtonBorderColor(color: Int) {
        this.buttonBorderColor = color
        refresh()
    }

    fun setButtonBorderColorRes(colorRes: Int) {
        this.buttonBorderColorRes = colorRes
        refresh()
    }

    fun setButtonColor(color: Int) {
        this.buttonColor = color
        refresh()
    }

    fun setButtonColorRes(colorRes: Int) {
        this.buttonColorRes = colorRes
        refresh()
    }

    fun setButtonImage(imageRes: Int) {
        this.buttonImage = imageRes
        refresh()
    }

    fun setButtonLeftIconSize(size: Size) {
        this.leftIconSize = size
        refresh()
    }

    fun setButtonLeftImageRes(imageRes: Int) {
        this.buttonLeftImageRes = imageRes
        refresh()
    }

    fun setButtonRadius(radius: Float) {
        refresh()
    }

    fun setButtonRightIconSize(size: Size) {
        this.rightIconSize = size
        refresh()
    }

    fun setButtonRightImageRes(imageRes: Int) {
        this.buttonRightImageRes = imageRes
        refresh()
    }

    fun setButtonShadowColor(color: Int) {
        this.buttonShadowColor = color
        refresh()
    }

    fun setButtonShadowColorRes(colorRes: Int) {
        this.buttonShadowColorRes = colorRes
        refresh()
    }

    fun setButtonText(value: String?) {
        this.buttonText = value
        refresh()
    }

    fun setButtonTextAppearance(appearance: Int) {
        refresh()
    }

    fun setButtonTextColor(color: Int) {
        this.buttonTextColor = color
        refresh()
    }

    fun setButtonTextColorRes(colorRes: Int) {
        this.buttonTextColorRes = colorRes
        refresh()
    }

    fun setButtonTextRes(textRes: Int) {
        this.buttonTextRes = textRes
        refresh()
    }

    fun setIsBorderButton(value: Boolean) {
        this.borderButton = value
        refresh()
    }

    fun setIsButtonEnabled(value: Boolean) {
        this.buttonEnabled = value
        refresh()
    }

    fun setIsImageButton(value: Boolean) {
        this.imageButton = value
        refresh()
    }

    /**
     * super.setOnClickListener is not called. The listener runs only when the composed content
     * invokes the action, and a null listener makes the action do nothing.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        // Calls refresh so the ui state carries the new action. The listener receives this
        // wrapper as its view.
        this.action = {
            listener?.onClick(this)
        }
        refresh()
    }

    /**
     * Passing null clears the callback in the next published state.
     */
    fun setPressedCallback(callback: ((id: String) -> Unit)?) {
        this.pressedCallback = callback
        refresh()
    }

    /**
     * Returns only text set directly. It is null when the label comes from setButtonTextRes.
     */
    fun getButtonText(): String? {
        return buttonText
    }
}
