package app.core

import androidx.navigation.NavArgs

/**
 * Safe Args holder of the payment failure dialog's one argument, "errorMessage".
 */
data class PaymentFailureDialogArgs(val errorMessage: String) : NavArgs
