/*
 * Contract for the sign-up view model: five form fields, an event stream and submit, plus the
 * state and error types the dialog maps to screens and messages.
 */
package com.fensalix.waterapp.core.auth.ui

import o.uo
import o.wo5
import o.zd5

abstract class SignUpViewModel : uo() {
    sealed class UiState {
        object Loading : UiState()
        object Completed : UiState()
        data class Failure(val error: ErrorType, val throwable: Throwable?) : UiState()
    }

    enum class ErrorType {
        UserName,
        Email,
        Password,
        InconsistentPassword,
        Agreement,
        ServerError,
        Unknown,
        /**
         * Has no message in SignUpDialog, so such a failure shows nothing.
         */
        Abort,
    }

    abstract val userNameField: wo5

    abstract val emailField: wo5

    abstract val passwordField: wo5

    abstract val confirmPasswordField: wo5

    abstract val agreementField: wo5

    abstract val events: zd5

    abstract fun submit()
}
