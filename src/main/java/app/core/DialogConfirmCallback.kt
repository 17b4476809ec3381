package app.core

import fensalix.utils.stuikit.dialog.STInfoDialog

/**
 * The confirm button of the update dialog: the dialog closes itself, and nothing else happens.
 */
object DialogConfirmCallback : (STInfoDialog) -> Unit {
    override fun invoke(dialog: STInfoDialog) {
    }
}
