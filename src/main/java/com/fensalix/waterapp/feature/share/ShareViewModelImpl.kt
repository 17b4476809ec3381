/*
 * Keeps the share screen's state in a StateFlow and derives shareText from its inputText. Focus
 * and edit progress live in a separate flow, and an init collector forwards each change of it to
 * the analyzer. Content clicks are emitted on a shared flow. Bitmap save and share requests are
 * delegated to BitmapSaver inside viewModelScope, so they are cancelled when the view model is
 * cleared.
 */
package com.fensalix.waterapp.feature.share

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.fensalix.waterapp.feature.share.analytics.ShareAnalyzer
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ShareViewModelImpl(
    private val bitmapSaver: BitmapSaver,
    private val analyzer: ShareAnalyzer,
) : ShareViewModel() {
    enum class TextFieldState {
        IsNotFocused,
        IsFocused,
        HasEdited,
    }

    override val state =
        MutableStateFlow(
            ShareState(),
        )

    /**
     * Eager sharing keeps the value current even with no subscribers. A null inputText yields "".
     */
    override val shareText =
        state
            .map { it.inputText ?: "" }
            .stateIn(viewModelScope, SharingStarted.Eagerly, "")

    /**
     * With no replay or buffer, a click emitted while nobody collects is dropped.
     */
    override val contentClicks = MutableSharedFlow<Unit>()

    /**
     * StateFlow skips equal values, so only transitions reach the analyzer: focusing twice reports
     * a single Start.
     */
    private val textFocus = MutableStateFlow(TextFieldState.IsNotFocused)

    init {
        viewModelScope.launch {
            textFocus.collect { state ->
                analyzer.onTextEdit(
                    when (state) {
                        TextFieldState.IsFocused -> ShareAnalyzer.TextEditState.Start
                        TextFieldState.IsNotFocused -> ShareAnalyzer.TextEditState.End
                        TextFieldState.HasEdited -> ShareAnalyzer.TextEditState.Edited
                    },
                )
            }
        }
    }

    override fun reset() {
        state.value = ShareState()
        // Sends End to the analyzer unless focus was already IsNotFocused.
        textFocus.value = TextFieldState.IsNotFocused
    }

    override fun setTextFocused(isFocused: Boolean) {
        textFocus.value = if (isFocused) TextFieldState.IsFocused else TextFieldState.IsNotFocused
    }

    override fun setShareText(text: String) {
        state.value = state.value.copy(inputText = text)
        // Only the first edit after focusing moves to HasEdited. Later edits leave it there, so
        // Edited is reported once per focus until focus changes.
        if (textFocus.value == TextFieldState.IsFocused) {
            textFocus.value = TextFieldState.HasEdited
        }
    }

    override fun updateState(override: ShareState) {
        state.value = override
    }

    override fun onContentClick() {
        viewModelScope.launch {
            contentClicks.emit(Unit)
        }
    }

    override fun saveBitmap(
        bitmap: Bitmap,
        fileName: String,
        callback: SaveCallback,
    ) {
        viewModelScope.launch {
            bitmapSaver.save(bitmap, fileName, callback)
        }
    }

    override fun shareBitmap(
        bitmap: Bitmap,
        fileName: String,
        callback: ShareCallback,
    ) {
        viewModelScope.launch {
            bitmapSaver.share(bitmap, fileName, callback)
        }
    }
}
