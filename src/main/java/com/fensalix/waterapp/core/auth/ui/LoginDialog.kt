/*
 * Hosts login in a dialog whose view is a Compose tree showing LoginContent inside AppTheme. The
 * lazily created LoginViewModel's event flow is collected in the dialog's scope from onViewCreated
 * on. That flow drives the loading indicator, the error dialogs and dismissal. Every event except
 * ShowProgress hides loading first.
 */
package com.fensalix.waterapp.core.auth.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.fensalix.waterapp.core.R
import com.fensalix.waterapp.core.base.BaseDialog
import com.fensalix.waterapp.ui.dialog.showDialog
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import shared.AppTheme
import shared.BaseViewModel
import shared.LoginViewModel
import shared.LoginViewModelFactory
import shared.provideViewModel

class LoginDialog : BaseDialog() {
	/**
	 * Created on first access, in onViewCreated; it is bound to the dialog at that point only if
	 * it is a BaseViewModel.
	 */
	private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
		val viewModel = provideViewModel(this, LoginViewModel::class, LoginViewModelFactory(this), null)
		if (viewModel is BaseViewModel) {
			bindViewModel(viewModel)
		}
		viewModel
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return ComposeView(requireContext()).apply {
			setContent {
				AppTheme {
					LoginContent()
				}
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		viewModel.eventFlow.onEach { event ->
			when(event) {
				is LoginViewModel.Event.ShowProgress -> {
					showLoading()
				}
				is LoginViewModel.Event.WrongPassword -> {
					hideLoading()
					showDialog {
						// The message text is passed to confirm, and the OK label to cancel.
						confirm(getString(R.string.error_403_wrong_password), null)
						cancel(null, getString(R.string.common_btn_ok))
					}
				}
				is LoginViewModel.Event.GenericError -> {
					hideLoading()
					// When detail is null, no dialog appears and only loading is hidden; the
					// detail's content is never displayed, only a fixed string.
					event.detail?.let {
						showDialog {
							confirm(getString(2131886882), null)
							cancel(null, getString(R.string.common_btn_ok))
						}
					}
				}
				is LoginViewModel.Event.Dismiss -> {
					hideLoading()
					dismiss()
				}
			}
		}.launchIn(scope)
	}
}
