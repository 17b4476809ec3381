/*
 * Hosts a Compose password-change screen inside a dialog and reacts to its view model's state
 * stream. The view model is resolved lazily on first use, bound to the dialog when it is a
 * BaseViewModel, and shared by the Compose screen and the state collector. After the view is
 * created, a coroutine in the dialog's scope passes each emitted state to PasswordStateCollector.
 * The collector toggles the loading indicator, dismisses the dialog on success, and shows a toast
 * for each error before asking the view model to reset its state.
 */
package com.fensalix.waterapp.feature.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.AppToast
import app.BaseViewModel
import app.ChangePasswordViewModel
import app.WaterApp
import app.resolveViewModel
import com.fensalix.waterapp.core.R as CoreR
import com.fensalix.waterapp.core.base.BaseDialog
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ViewModelOwner

class ChangePasswordDialog : BaseDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                WaterApp {
                    ChangePasswordScreen(viewModel)
                }
            }
        }
    }

    /**
     * The lazy value is created with no synchronization, so it should first be read from the main
     * thread, where onCreateView and onViewCreated both run; the dialog is passed as both
     * arguments of ViewModelOwner.from.
     */
    private val viewModel: ChangePasswordViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val dialog: BaseDialog = this
        val model = resolveViewModel(
            dialog,
            ChangePasswordViewModel::class,
            { ViewModelOwner.from(dialog, dialog) },
            null
        )
        // Base view models are bound to the dialog's lifecycle
        if (model is BaseViewModel) {
            dialog.bindViewModel(model)
        }
        model
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scope.launch {
            // collect suspends for as long as the dialog's scope is active, handing every state to
            // the same collector instance.
            viewModel.state.collect(PasswordStateCollector(this@ChangePasswordDialog))
        }
    }

    private class PasswordStateCollector(
        private val dialog: ChangePasswordDialog
    ) : FlowCollector<ChangePasswordViewModel.State> {
        override suspend fun emit(value: ChangePasswordViewModel.State) {
            // Only Loading shows the indicator, so Idle, Success and each Error variant hide it
            // before the second when runs.
            when (value) {
                is ChangePasswordViewModel.State.Loading -> dialog.showLoading()
                else -> dialog.hideLoading()
            }

            when (value) {
                ChangePasswordViewModel.State.Success -> {
                    // Success closes the dialog; the two false flags are passed straight to
                    // dismissDialog.
                    dialog.dismissDialog(false, false)
                }
                is ChangePasswordViewModel.State.Idle -> {}
                ChangePasswordViewModel.State.Loading -> {
                }
                is ChangePasswordViewModel.State.Error -> {
                    when (val action = value) {
                        is ChangePasswordViewModel.State.Error.WrongPassword -> {
                            // Each error variant maps to its own toast text.
                            AppToast.show(
                                dialog.requireContext(),
                                dialog.getString(CoreR.string.error_403_wrong_password)
                            )
                        }
                        is ChangePasswordViewModel.State.Error.InvalidNewPassword -> {
                            // The 8 is passed as the format argument of password_designation.
                            AppToast.show(
                                dialog.requireContext(),
                                dialog.getString(R.string.password_designation, 8)
                            )
                        }
                        is ChangePasswordViewModel.State.Error.InvalidOldPassword -> {
                            AppToast.show(
                                dialog.requireContext(),
                                dialog.getString(R.string.invalid_old_password_toast_content)
                            )
                        }
                        is ChangePasswordViewModel.State.Error.Unknown -> {
                            // The server code is appended on a new line, so a code of 500 yields
                            // the generic message, a newline and then "code: 500".
                            AppToast.show(
                                dialog.requireContext(),
                                dialog.getString(CoreR.string.error_422_unknown_problem) + "\ncode: " + action.code
                            )
                        }
                    }
                    // Runs after whichever error toast was shown, for all four Error variants.
                    dialog.viewModel.resetState()
                }
            }
        }
    }
}
