/*
 * Defines the contract for the password-reset screen. It exposes a two-phase flow, email entry
 * then reset, through state flows the UI reads. It also provides one-off events for the hosting
 * dialog and three user actions that an implementation must handle.
 */
package com.fensalix.waterapp.core.auth.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import shared.BaseViewModel

abstract class ForgetPasswordViewModel : BaseViewModel(0) {
	enum class Phase {
		EnterEmail,
		ResetPassword,
	}

	/**
	 * ForgetPasswordDialog consumes these: ShowProgress and HideProgress toggle loading, Failure
	 * picks a dialog by cause, and Dismiss closes the dialog.
	 */
	sealed class Event {
		object ShowProgress : Event()
		object HideProgress : Event()
		data class Failure(val cause: FailureCause) : Event()
		object Dismiss : Event()
	}

	sealed class FailureCause {
		object WrongCode : FailureCause()
		object RateLimited : FailureCause()
		object NetworkError : FailureCause()
		object InvalidEmail : FailureCause()
		data class UnexpectedError(val code: Int) : FailureCause()
	}

	abstract val emailState: StateFlow<TextFieldState>
	abstract val resetState: StateFlow<PasswordResetState>
	abstract val phaseState: StateFlow<Phase>
	abstract val loadingState: StateFlow<Boolean>
	abstract val errorState: StateFlow<String?>
	abstract val eventFlow: Flow<Event>

	abstract fun onEmailSubmitted()
	abstract fun onPasswordReset()
	abstract fun onBackPressed()
}
