/*
 * Hosts the password-reset flow in a dialog whose view is a Compose tree showing
 * ForgetPasswordContent inside AppTheme. The view model is created lazily on first access. When it
 * is a BaseViewModel, it is bound to the dialog before it is returned. Its event flow, collected
 * in the dialog's scope from onViewCreated on, drives the loading indicator, the error dialogs and
 * dismissal.
 */
package com.fensalix.waterapp.core.auth.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.fensalix.waterapp.core.base.BaseDialog
import com.fensalix.waterapp.ui.dialog.showDialog
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import shared.AppTheme
import shared.BaseViewModel
import shared.ForgetPasswordViewModelFactory
import shared.InvalidEmailDialog
import shared.NetworkErrorDialog
import shared.RateLimitedDialog
import shared.UnexpectedErrorDialog
import shared.WrongCodeDialog
import shared.provideViewModel

class ForgetPasswordDialog : BaseDialog() {
	/**
	 * With LazyThreadSafetyMode.NONE there is no locking, so setup, including bindViewModel, runs
	 * once only as long as every access comes from one thread.
	 */
	val viewModel by lazy(LazyThreadSafetyMode.NONE) {
		val viewModel = provideViewModel(this, ForgetPasswordViewModel::class, ForgetPasswordViewModelFactory(this), null)
		if (viewModel is BaseViewModel) {
			bindViewModel(viewModel)
		}
		viewModel
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return ComposeView(requireContext()).apply {
			setContent {
				AppTheme {
					ForgetPasswordContent()
				}
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Events are handled only while scope is active; cancelling it stops collection.
		viewModel.eventFlow.onEach { event ->
			when(event) {
				is ForgetPasswordViewModel.Event.ShowProgress -> {
					showLoading()
				}
				is ForgetPasswordViewModel.Event.Failure -> {
					// Loading is hidden before the matching error dialog opens.
					hideLoading()
					// Each of the five causes maps to its own dialog; UnexpectedError's code is
					// not passed to UnexpectedErrorDialog.
					when(event.cause) {
						is ForgetPasswordViewModel.FailureCause.NetworkError -> showDialog(NetworkErrorDialog(this))
						is ForgetPasswordViewModel.FailureCause.UnexpectedError -> showDialog(UnexpectedErrorDialog(this))
						is ForgetPasswordViewModel.FailureCause.InvalidEmail -> showDialog(InvalidEmailDialog(this))
						is ForgetPasswordViewModel.FailureCause.RateLimited -> showDialog(RateLimitedDialog(this))
						is ForgetPasswordViewModel.FailureCause.WrongCode -> showDialog(WrongCodeDialog(this))
					}
				}
				is ForgetPasswordViewModel.Event.HideProgress -> {
					hideLoading()
				}
				is ForgetPasswordViewModel.Event.Dismiss -> {
					// Dismiss also clears the loading indicator before the dialog closes.
					hideLoading()
					dismiss()
				}
			}
		}.launchIn(scope)
	}
}
