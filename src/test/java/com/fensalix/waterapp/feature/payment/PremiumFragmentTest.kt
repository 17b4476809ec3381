/*
 * Opens the premium screen through AppHarness navigation, with a product priced $2.99 registered
 * on the billing client from Koin. The tests check the price text, the locked state, a purchase
 * that ends on the canceled dialog, a restore with nothing to restore, and a stored purchase whose
 * signature is rejected. assertLocked checks the locked state in four places: the unlock button is
 * enabled, its label is the default one, the restore link is visible and premiumStatus is false.
 * The product details are added in setUp, before any screen opens and queries the price.
 */
package com.fensalix.waterapp.feature.payment

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.core.BillingClientImpl
import app.core.PreferenceManager
import app.core.PremiumPurchaseManager
import app.core.PurchaseManager
import com.android.billingclient.api.Purchase
import com.facebook.drawee.backends.pipeline.Fresco
import com.android.billingclient.api.SkuDetails
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.R
import com.fensalix.waterapp.feature.payment.dialog.PaymentCanceledDialog
import fensalix.utils.stuikit.dialog.STInfoDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The premium screen on the billing stand-in: price and locked state, buying, restoring.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: FragmentActivity
    private lateinit var host: NavHostFragment

    @Before
    fun setUp() {
        // Fresco must be initialised before any view that uses its drawees is inflated.
        Fresco.initialize(app)
        AppHarness.startKoin(app)
        // price_amount_micros is the price in millionths, so 2990000 gives 2.99 and matches the
        // price string.
        store().addSkuDetails(SkuDetails(
            """{"productId":"premium","type":"inapp","price":"$2.99","price_amount_micros":2990000,"price_currency_code":"USD","title":"Premium","description":"Premium"}"""
        ))
    }

    @After
    fun tearDown() {
        AppHarness.stop()
    }

    /**
     * The cast gives access to addSkuDetails and addPurchase, and it holds only while Koin
     * supplies BillingClientImpl.
     */
    private fun store() = GlobalContext.get().koin.get<PurchaseManager>().getBillingClient() as BillingClientImpl

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openPremium(): PremiumFragment {
        host = AppHarness.navHost(R.id.nav_payment)
        activity = host.requireActivity()
        idle()
        // single fails if the nav host holds no PremiumFragment or more than one.
        return host.childFragmentManager.fragments.filterIsInstance<PremiumFragment>().single()
    }

    private fun text(fragment: PremiumFragment, id: Int) = fragment.requireView().findViewById<TextView>(id)!!.text.toString()

    private fun assertLocked(fragment: PremiumFragment) {
        val unlock = fragment.requireView().findViewById<Button>(R.id.unlockBtn)!!
        assertTrue(unlock.isEnabled)
        assertEquals(app.getString(R.string.premium_btn), unlock.text.toString())
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.restoreTxt)!!.visibility)
        // Besides the UI, the shared manager's premiumStatus must also be false.
        assertEquals(false, GlobalContext.get().koin.get<PremiumPurchaseManager>().premiumStatus.value)
    }

    @Test
    fun showsThePriceFromTheStoreAndTheLockedState() {
        val fragment = openPremium()
        assertEquals(app.getString(R.string.premium_cta, "$2.99"), text(fragment, R.id.priceTxt))
        assertLocked(fragment)
    }

    @Test
    fun buyingThroughTheStandInEndsUnpaidWithTheCanceledDialog() {
        val fragment = openPremium()
        fragment.requireView().findViewById<Button>(R.id.unlockBtn)!!.performClick()
        idle()
        // The purchase flow ends unpaid and navigation lands on the canceled dialog.
        assertEquals(R.id.paymentCanceledDialog, host.navController.currentDestination!!.id)
        assertTrue(host.childFragmentManager.fragments.any { it is PaymentCanceledDialog })
        assertLocked(fragment)
        // No purchase JSON has been stored, so the key still reads as the given default.
        assertEquals("", GlobalContext.get().koin.get<PreferenceManager>().getString("sku_premium_original_json", ""))
    }

    @Test
    fun restoreWithNoPurchaseStaysUnpaidAndSaysSo() {
        val fragment = openPremium()
        fragment.requireView().findViewById<TextView>(R.id.restoreTxt)!!.performClick()
        idle()
        // The restore result dialog is shown on the activity's fragment manager, not the nav
        // host's.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<STInfoDialog>().single()
        assertEquals(app.getString(R.string.premium_restore_wrong_title), dialog.requireView().findViewById<TextView>(R.id.title)!!.text.toString())
        assertLocked(fragment)
    }

    @Test
    fun aStoredPurchaseWithoutAValidSignatureLeavesTheScreenLocked() {
        val preferences = GlobalContext.get().koin.get<PreferenceManager>()
        // Seeds preferences with a stored purchase whose unlock is cached as true, and the store
        // returns a matching acknowledged purchase with the same signature.
        preferences.putString("sku_premium_original_json", """{"productId":"premium","purchaseToken":"token","purchaseState":0}""")
        preferences.putString("sku_premium_signature", "c2lnbmF0dXJl")
        preferences.putBoolean("sku_premium_unlocked_cache", true)
        store().addPurchase(Purchase("""{"productId":"premium","purchaseToken":"token","purchaseState":0,"acknowledged":true}""", "c2lnbmF0dXJl"))
        val fragment = openPremium()
        assertEquals(app.getString(R.string.premium_cta, "$2.99"), text(fragment, R.id.priceTxt))
        assertLocked(fragment)
        // The cached unlock flag ends up false. Reading it with a default of true means a deleted
        // key would also fail this check.
        assertFalse(preferences.getBoolean("sku_premium_unlocked_cache", true))
    }
}
