/*
 * Maps each ChangeEmailViewModel state sent to the dialog onto a UI effect: loading visibility, a
 * toast for each kind of error, and dismissal on success. After any error toast, the view model's
 * clear() is called.
 */
package com.fensalix.waterapp.feature.setting

import com.fensalix.waterapp.core.R as CoreR
import kotlinx.coroutines.flow.FlowCollector
import shared.ChangeEmailViewModel
import shared.ToastHelper

class ChangeEmailStateCollector(
    val dialog: ChangeEmailDialog
) : FlowCollector<ChangeEmailViewModel.State> {
    override suspend fun emit(value: ChangeEmailViewModel.State) {
        // Every state other than Loading hides the indicator, so Completed, Error and Idle all
        // leave it hidden.
        if (value is ChangeEmailViewModel.State.Loading) {
            dialog.showLoading()
        } else {
            dialog.hideLoading()
        }

        when (value) {
            // Dismissing here also runs the dialog's onDismiss, which reports the dismissal.
            ChangeEmailViewModel.State.Completed -> {
                dialog.dismiss()
            }
            is ChangeEmailViewModel.State.Error -> {
                when (value) {
                    // WrongPassword is matched by equality, while InvalidEmail and Unknown are
                    // matched by type because they are classes. Unknown appends its status code to
                    // the message, so a statusCode of 500 adds a second line reading "code: 500".
                    ChangeEmailViewModel.State.Error.WrongPassword -> {
                        ToastHelper.show(
                            dialog.requireContext(),
                            dialog.getString(CoreR.string.error_403_wrong_password)
                        )
                    }
                    is ChangeEmailViewModel.State.Error.InvalidEmail -> {
                        ToastHelper.show(
                            dialog.requireContext(),
                            dialog.getString(CoreR.string.account_invalid_email)
                        )
                    }
                    is ChangeEmailViewModel.State.Error.Unknown -> {
                        ToastHelper.show(
                            dialog.requireContext(),
                            dialog.getString(2131886882) + "\ncode: ${value.statusCode}"
                        )
                    }
                }

                // Runs after whichever of the three error toasts was shown.
                dialog.viewModel.clear()
            }
            ChangeEmailViewModel.State.Idle -> {
                // Do nothing
            }
            ChangeEmailViewModel.State.Loading -> {
                // Do nothing
            }
        }
    }
}
