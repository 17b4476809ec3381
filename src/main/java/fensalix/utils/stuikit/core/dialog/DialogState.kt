package fensalix.utils.stuikit.core.dialog

/**
 * Available states for a dialog to be on.
 */
enum class DialogState {
    /**
     * Only these two states exist; there is no transitional state.
     */
    Show,
    Dismiss,
}
