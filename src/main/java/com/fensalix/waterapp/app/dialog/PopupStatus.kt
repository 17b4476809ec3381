/*
 * Enum of the four states a popup's status can take.
 */
package com.fensalix.waterapp.app.dialog

enum class PopupStatus {
    Waiting,
    Ready,
    Unavailable,
    Invalid
}
