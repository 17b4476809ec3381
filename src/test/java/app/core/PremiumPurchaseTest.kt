/*
 * Drives PremiumPurchaseManager and PurchaseManager with a purchase whose signature does not
 * verify against PUBLIC_KEY. Koin holds only the test's PreferenceManager and PurchaseManager, so
 * the no-argument PremiumPurchaseManager gets both from there. The recorder logs each listener
 * callback as a string in events, and each test asserts the whole list, so an extra or missing
 * callback fails.
 */
package app.core

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PremiumPurchaseTest {
    private val context = RuntimeEnvironment.getApplication()
    private val preferences = PreferenceManager(context)
    private val billing = PurchaseManager(context, PremiumPurchaseManager.PUBLIC_KEY, null)
    private val events = mutableListOf<String>()
    /**
     * The same purchase JSON serves all three tests; only its place changes: stored preferences,
     * the billing client's purchase list, or a purchase update.
     */
    private val purchaseJson = """{"productId":"premium","purchaseToken":"token","purchaseState":0,"acknowledged":true}"""

    private val recorder = object : PurchaseManager.PurchaseListener, PurchaseManager.ResultListener {
        override fun onAckFailed() { events += "ackFailed" }
        override fun onPurchaseVerified(sku: String, purchaseData: String, purchaseSignature: String) { events += "verified" }
        override fun onPurchaseError(responseCode: Int, message: String) { events += "error $responseCode $message" }
        override fun onPurchaseCanceled() { events += "canceled" }
        override fun onPurchaseRecorded(sku: String, purchaseData: String, purchaseSignature: String) { events += "recorded" }
        override fun onPurchaseInvalid(sku: String?) { events += "invalid" }
        override fun onPurchaseCleared() { events += "cleared" }
    }

    @Before
    fun startKoin() {
        startKoin { modules(module { single { preferences }; single { billing } }) }
    }

    @After
    fun stopKoinAfter() = stopKoin()

    /**
     * Casts the billing client to the BillingClientImpl that accepts purchases from the test; the
     * second test calls billing.getBillingClient() before using it.
     */
    private val store get() = billing.billingClient as BillingClientImpl

    @Test
    fun restoreWithNoPurchaseStaysUnpaidAndDropsTheStoredProof() {
        // A proof left in the preferences under the premium keys, while the store reports no
        // purchase.
        preferences.putString("sku_premium_original_json", purchaseJson)
        preferences.putString("sku_premium_signature", "c2lnbmF0dXJl")
        val premium = PremiumPurchaseManager()

        // With no purchase from the store, the check has to report invalid once, remove the stored
        // JSON and leave the premium status false.
        premium.checkPurchase(Products.DEFAULT, recorder)

        assertEquals(listOf("invalid"), events)
        assertNull(preferences.get("sku_premium_original_json"))
        assertEquals(false, premium.premiumStatus.value)
    }

    @Test
    fun restoredPurchaseWithoutValidSignatureIsNotPremium() {
        val premium = PremiumPurchaseManager()
        billing.getBillingClient()
        // Here the store does return the purchase, but its signature fails verification, so the
        // result is the same invalid event with no verified one.
        store.addPurchase(Purchase(purchaseJson, "c2lnbmF0dXJl"))

        premium.checkPurchase(Products.DEFAULT, recorder)

        assertEquals(listOf("invalid"), events)
        assertEquals(false, premium.premiumStatus.value)
    }

    @Test
    fun purchaseUpdateWithInvalidSignatureIsNotAcknowledged() {
        billing.listener = recorder
        billing.pendingSku = Products.DEFAULT.sku
        val ok = BillingResult.newBuilder().setResponseCode(0).build()

        // Response code 0 is OK in the billing library, so the error comes from the signature
        // check: it is reported with code 0 and the invalid-purchase message, and no ackFailed,
        // verified or recorded event follows.
        billing.onPurchasesUpdated(ok, listOf(Purchase(purchaseJson, "c2lnbmF0dXJl")))

        assertEquals(listOf("error 0 Purchase is invalid"), events)
    }
}
