/*
 * Abstract contract for the premium feature, built on uo with argument 0. It exposes a general
 * state, billing status, the product list and separate purchase, restore and logout states, plus
 * actions from product refresh through purchase, receipt submission, restore, logout and retry.
 */
package com.fensalix.waterapp.feature.premium

import android.app.Activity
import android.content.Intent
import o.ah4
import o.m17
import o.qd4
import o.uo
import o.zd5
import o.ze4

abstract class PremiumViewModel : uo(0) {
    abstract val state: zd5
    abstract val billingStatus: qd4
    abstract val products: List<@JvmSuppressWildcards m17>
    abstract val purchaseState: zd5
    abstract val restoreState: zd5
    abstract val logoutState: zd5
    /**
     * The return type is nullable, so callers must handle a null result.
     */
    abstract fun getProduct(productId: String): ze4?

    enum class LogoutState {
        Processing, LoggedOut
    }

    /**
     * Three-way outcome: Loading, Success, or Failure carrying the thrown error.
     */
    sealed class Result {
        data class Failure(val throwable: Throwable) : Result()
        object Success : Result()
        object Loading : Result()
    }

    abstract fun refreshProducts()
    abstract fun purchase(activity: Activity, product: m17)
    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    abstract fun submitReceipt(receipt: ah4)

    abstract fun restorePurchases()
    abstract fun logout()
    abstract fun retryFailed()
}
