package app.core

import android.content.Context
import fensalix.utils.stuikit.dialog.STInfoDialog

/**
 * The button listeners of an info dialog: kind 0 is the positive button, which runs
 * onSecondaryClick; kind 1 is the neutral button, which runs onPrimaryClick.
 */
class InfoDialogListener(
    private val kind: Int,
    private val dialog: STInfoDialog,
    private val context: Context,
    private val neutralButtonText: String?,
    private val onClose: (() -> Unit)?,
    private val onPrimaryClick: ((STInfoDialog) -> Unit)?,
    private val onSecondaryClick: ((STInfoDialog) -> Unit)?,
    private val labelTextColor: Int?,
    private val neutralHighlighted: Boolean,
    private val positiveHighlighted: Boolean
) : (STInfoDialog) -> Unit {
    override fun invoke(clicked: STInfoDialog) {
        if (kind == 0) {
            onSecondaryClick?.invoke(clicked)
        } else {
            onPrimaryClick?.invoke(clicked)
        }
    }
}
