/*
 * Hosts the Compose sign-up screen in a dialog and turns the view model's events into UI actions.
 * Loading shows the shared spinner, completion hides it and closes the dialog, and a failure hides
 * it and shows an alert whose text depends on the error kind. The view model is built lazily on
 * first use, from the composition or from onViewCreated, and its network issues are wired to the
 * dialog at that moment.
 */
package com.fensalix.waterapp.core.auth.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.fensalix.waterapp.R
import com.fensalix.waterapp.core.base.BaseDialog
import com.fensalix.waterapp.ui.dialog.showAlertDialog
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import o.WaterDoTheme
import o.e3
import o.hf5
import o.uo

class SignUpDialog : BaseDialog() {

    /**
     * NONE skips locking; both first accesses happen in lifecycle callbacks on the main thread.
     */
    private val viewModel: SignUpViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val model = e3.P(this, SignUpViewModel::class, hf5(this), null)
        // Forward network problems of the view model to this dialog
        if (model is uo) {
            handleNetworkIssue(model)
        }
        // Throws ClassCastException if the factory returns anything other than a SignUpViewModel.
        model as SignUpViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                WaterDoTheme {
                    SignUpScreen(viewModel)
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Collected in the dialog's scope, so collection stops when its lifecycle scope is
        // cancelled.
        viewModel.events.onEach {
            when (it) {
                SignUpViewModel.UiState.Loading -> {
                    showLoading()
                }

                SignUpViewModel.UiState.Completed -> {
                    hideLoading()
                    dismiss()
                }

                is SignUpViewModel.UiState.Failure -> {
                    hideLoading()

                    // Abort, and any kind not listed, leaves the loop iteration early, so only the
                    // spinner is hidden and no alert appears.
                    val message = when (it.error) {
                        SignUpViewModel.ErrorType.UserName -> getString(R.string.user_able_1_long)
                        SignUpViewModel.ErrorType.Email -> getString(R.string.email_constraint)
                        // The 8 fills the minimum-length placeholder of the string.
                        SignUpViewModel.ErrorType.Password -> getString(R.string.password_at_least, 8)
                        SignUpViewModel.ErrorType.InconsistentPassword -> getString(R.string.password_same)
                        SignUpViewModel.ErrorType.Agreement -> getString(R.string.please_check_the_agreement)
                        SignUpViewModel.ErrorType.ServerError -> getString(R.string.sign_up_server_error)
                        SignUpViewModel.ErrorType.Unknown -> getString(R.string.google_login_unknown_error)
                        else -> return@onEach
                    }
                    showAlertDialog(this) { dialog ->
                        dialog.setMessage(message, this)
                    }
                }
            }
        }.launchIn(scope)
    }
}
