/*
 * Gives every Sharable subclass a theme state created from Theme.Light, so it starts in Light.
 */
package com.fensalix.waterapp.feature.charity.share

import o.ObservableStates
import o.Sharable

abstract class ThemeSharable : Sharable() {
    enum class Theme {
        Light,
        Dark
    }

    val theme = ObservableStates.create(Theme.Light)
}
