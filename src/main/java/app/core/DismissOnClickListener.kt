package app.core

import fensalix.utils.stuikit.dialog.STInfoDialog

/**
 * Dismisses the dialog it was made for.
 */
class DismissOnClickListener(private val dialog: STInfoDialog) : (STInfoDialog) -> Unit {
    override fun invoke(clicked: STInfoDialog) {
        dialog.dismiss()
    }
}
