package com.fensalix.waterapp.core.ui.compose.component

/**
 * Back icon
 * @property LeftArrow Icon resembling left arrow
 * @property Cross Cross icon
 */
enum class BackIcon {
    LeftArrow,
    Cross
}
