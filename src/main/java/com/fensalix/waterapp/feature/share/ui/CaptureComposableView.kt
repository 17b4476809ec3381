/*
 * Wraps a fixed 200 by 100 dp Compose box in a classic Android View for use when taking a
 * screenshot.
 */
package com.fensalix.waterapp.feature.share.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.dp

import o.b90

/**
 * 這個 Composable View 是為了進行截圖的時候使用的。
 */
class CaptureComposableView(context: Context) : AbstractComposeView(context) {
    @Composable
    override fun Content() {
        // The size is fixed, so every capture of this view has the same dimensions.
        Box(modifier = Modifier.size(200.dp, 100.dp).background(b90.i))
    }
}
