/*
 * The two states a bottom sheet can be in: hidden or expanded.
 */
package com.fensalix.waterapp.core.ui.compose.component

enum class WaterDoBottomSheetValue {
  Hidden,
  Expanded
}
