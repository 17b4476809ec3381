/*
 * Shows a dialog that says premium has expired. It offers an acknowledge button and a button that
 * starts the intent from createPremiumIntent. The dialog is not cancelable, and the activity
 * finishes when the dialog is dismissed.
 */
package com.fensalix.waterapp.feature.task.widget.base

import android.os.Bundle

import com.fensalix.waterapp.R as CoreR
import com.fensalix.waterapp.ui.dialog.AlertDialogHelper

import common.BaseActivity

class PremiumExpiredActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AlertDialogHelper.showDialog(this) {
            titleText = getString(CoreR.string.dialog_pay_expired_header)
            iconRes = null
            message(getString(CoreR.string.dialog_pay_expired_content), null)
            addButton(null, getString(CoreR.string.common_btn_getit))
            addButton(
                { startActivity(createPremiumIntent(this@PremiumExpiredActivity)) },
                getString(CoreR.string.dialog_go_premium_btn))
            // With cancel turned off and onCancel null, finish runs only from onDismiss, so the
            // activity stays open until the dialog closes.
            isCancelable = false
            onCancel = null
            onDismiss = { finish() }
        }
    }

    companion object {
        const val DEFAULT_DIALOG_CODE = 0
    }
}
