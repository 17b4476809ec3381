/*
 * Base for bottom-sheet screens drawn entirely in Compose. Subclasses supply Content() and may
 * embed classic views through composeSheet. Back presses, via the superclass, call dismiss, which
 * only acts after a subclass has assigned scope. false is passed as the superclass's
 * withBackground argument, and sheetState starts Hidden.
 */
package com.fensalix.waterapp.core.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView
import com.fensalix.waterapp.core.ui.compose.component.WaterDoBottomSheetValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.WaterDoTheme
import o.ai5
import o.m27
import o.waterDoColors

abstract class BaseBottomSheetFragment : BackAwareBaseFragment(false) {

    /**
     * Stays null until a subclass sets it; while null, dismiss does nothing.
     */
    var scope: CoroutineScope? = null

    val sheetState = m27(WaterDoBottomSheetValue.Hidden)

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            this.setContent {
                WaterDoTheme {
                    Content()
                }
            }
        }
    }

    @Composable
    abstract fun Content()

    @Composable
    fun composeSheet(
        containerFactory: (() -> ViewGroup)? = null,
        rootViewFactory: (Context, ViewGroup) -> View,
    ) {
        // fillMaxWidth picks which modifier builder is applied; the other branch passes 1f.
        val modifier = if (fillMaxWidth) {
            ai5.f(Modifier)
        } else {
            ai5.g(Modifier, 1f)
        }
        // Falls back to a plain FrameLayout when no container is supplied
        val factory = remember(containerFactory, rootViewFactory) {
            { context: Context ->
                (containerFactory?.invoke() ?: FrameLayout(context)).apply {
                    rootViewFactory(context, this)
                }
            }
        }
        // The factory runs when the view is first created; remember keys it on both lambdas, so
        // passing new lambdas yields a new factory.
        AndroidView(
            factory = factory, modifier = modifier
        )
    }

    open val backgroundColor: Long
        @Composable
        get() {
            return waterDoColors().background.primary
        }

    open val fillMaxWidth = true

    /**
     * Back presses close the sheet instead of popping the fragment directly.
     */
    override fun handleBack() {
        dismiss()
    }

    /**
     * Runs sheetState.h() in a coroutine on scope; if scope is null the call is skipped silently.
     */
    fun dismiss() {
        scope?.launch {
            sheetState.h()
        }
    }
}
