/*
 * Buys a collectable through the real screens with the stub server and app running.
 * buyFirstCollectable sets the coin balance, taps the drawer's collection entry, and opens the
 * location in row 1. It then opens that location's first collectable, lays out the card list, taps
 * the card's purchase button, and confirms the dialog. Each step waits for the previous fragment's
 * view with waitFor. This is needed because navigation and data loading finish on later looper
 * turns. The tests then read the view model's event, the database and the game's coin balance.
 */
package com.fensalix.waterapp.feature.collectable

import android.os.Looper
import android.view.View
import android.widget.Button
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.App
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.feature.game.GamePropertyManager
import com.fensalix.waterapp.stub.StubServer
import fensalix.utils.stuikit.dialog.STInfoDialog
import java.time.Duration
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensalix.waterapp.app.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Buying a locked collectable with coins from the collectable detail screen, signed out: confirm, then the local
 * purchase.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CollectableDetailPurchaseTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var database: WaterDoDatabase

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = AppHarness.startServer()
        // The database comes from the Koin context that the harness started along with the server.
        database = GlobalContext.get().koin.get()
        // Six rows mark the seeding as finished, so the purchase sees every collectable.
        waitFor { count("SELECT COUNT(*) FROM collectable") == 6 }
    }

    @After
    fun tearDown() {
        server.stop()
        AppHarness.stop()
    }

    private fun count(sql: String): Int = database.query(sql, null).use { it.moveToFirst(); it.getInt(0) }

    /**
     * Up to 500 rounds, each advancing the main looper clock by 50 ms and sleeping 10 ms of real
     * time. That allows about 25 s of looper time before it throws AssertionError.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }

    /** Opens the first collectable from the drawer's collection, the second location's page, and confirms its purchase; gives the game state. */
    private fun buyFirstCollectable(coins: Int): Pair<GamePropertyManager, CollectableDetailFragment> {
        val game = GlobalContext.get().koin.get<GamePropertyManager>()
        // The balance is saved before the activity is built, so the screens start from this
        // amount.
        game.saveCoinAmount(app, coins)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<TextView>(R.id.menuCollectionTiv)!!.performClick()
        lateinit var list: RecyclerView
        waitFor {
            // The location list sits inside the primary navigation fragment. The wait ends once
            // row 1 has a laid-out holder, and it keeps the list as a side effect.
            main.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
                ?.filterIsInstance<LocationListFragment>()?.singleOrNull()?.view?.findViewById<RecyclerView>(R.id.locationRv)
                ?.also { list = it }?.findViewHolderForAdapterPosition(1) != null
        }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        lateinit var page: LocationFragment
        waitFor {
            main.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
                ?.filterIsInstance<LocationFragment>()?.singleOrNull()?.also { page = it }?.view
                ?.findViewById<RecyclerView>(R.id.collectableRv)?.findViewHolderForAdapterPosition(0) != null
        }
        page.requireView().findViewById<RecyclerView>(R.id.collectableRv)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        lateinit var detail: CollectableDetailFragment
        // The detail fragment is a child of the location page's fragment manager, not of the nav
        // host.
        waitFor { page.childFragmentManager.fragments.filterIsInstance<CollectableDetailFragment>().singleOrNull()?.also { detail = it }?.view != null }

        val cards = detail.view!!.findViewById<ItemCardRecyclerView>(R.id.itemCardRv)!!
        // The card list is measured one card wide, so child 0 is the first card.
        cards.measure(View.MeasureSpec.makeMeasureSpec(312, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY))
        cards.layout(0, 0, 312, 1500)
        shadowOf(Looper.getMainLooper()).idle()
        val purchase = cards.getChildAt(0).findViewById<Button>(R.id.collectableCardPurchaseBtn)!!
        assertEquals(View.VISIBLE, purchase.visibility)
        purchase.performClick()
        lateinit var confirm: STInfoDialog
        waitFor { detail.childFragmentManager.fragments.filterIsInstance<STInfoDialog>().singleOrNull()?.also { confirm = it }?.view != null }
        // The test relies on index 1 being the dialog's confirming button.
        confirm.buttonList[1].performClick()
        return game to detail
    }

    @Test
    fun buyingWithEnoughCoinsUnlocksItAndLowersTheCoins() {
        val (game, detail) = buyFirstCollectable(400)
        // Success is observed as a Purchased event on the detail's view model.
        waitFor { detail.viewModel.events.value is CollectableDetailViewModel.Event.Purchased }
        assertEquals(1, count("SELECT COUNT(*) FROM collectable WHERE collectable_gid = 1 AND collectable_is_unlocked = 1"))
        // 400 coins drop to 100, so this purchase took 300 coins.
        assertEquals(100, game.getCoinAmount())
    }

    @Test
    fun buyingWithoutEnoughCoinsRefuses() {
        val (game, detail) = buyFirstCollectable(100)
        // Waits for any event, and the next line requires it to be Error.
        waitFor { detail.viewModel.events.value != null }
        // The coins held locally are checked first, so the purchase never starts.
        assertEquals(CollectableDetailViewModel.Event.Error, detail.viewModel.events.value)
        assertEquals(app.getString(R.string.inventory_free_purchase_error_toast), ShadowToast.getTextOfLatestToast())
        // No row at all is unlocked after the refusal.
        assertEquals(0, count("SELECT COUNT(*) FROM collectable WHERE collectable_is_unlocked = 1"))
        assertEquals(100, game.getCoinAmount())
    }
}
