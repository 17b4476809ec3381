/*
 * Drives the offline coin purchase of a collectable without any screen, calling the same Rx steps
 * the detail screen would chain. A Room query by gid is run through CollectableQueryCallable,
 * handed to LocalCollectableLoader, then to LocalCollectablePurchase, and the outcome lands in a
 * CollectableDetailViewModel through OfflinePurchaseSuccess or PurchaseErrorHandler. setUp must
 * start Koin and wait for seeded collectables before any test reads them. gameWith seeds the water
 * and coin balances in preferences before the shared GamePropertyManager is fetched from Koin.
 */
package com.fensalix.waterapp.feature.collectable

import android.content.Context
import android.os.Looper
import androidx.room.RoomSQLiteQuery
import app.core.CollectableDao
import app.core.CollectableQueryCallable
import app.core.Item
import app.core.LocalCollectableLoader
import app.core.LocalCollectablePurchase
import app.core.OfflinePurchaseSuccess
import app.core.PreferenceManager
import app.core.PurchaseErrorHandler
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.feature.game.GamePropertyManager
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ChestAndPurchaseTest {
    private lateinit var context: Context
    private lateinit var database: WaterDoDatabase

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        database = AppHarness.startKoin(context)
        // Right after startKoin the table can still be empty, so this polls every 20 ms until at
        // least one collectable row exists.
        while (count("SELECT COUNT(*) FROM collectable") == 0) {
            Thread.sleep(20)
        }
    }

    /**
     * Reads column 0 of the first row, so it only suits single-value queries such as COUNT(*).
     */
    private fun count(sql: String): Int = database.query(sql, null).use { it.moveToFirst(); it.getInt(0) }

    @After
    fun tearDown() {
        AppHarness.stop()
    }

    private fun gameWith(water: Int, coins: Int): GamePropertyManager {
        // Both balances go through a fresh PreferenceManager, and only then is the shared
        // GamePropertyManager taken from Koin.
        PreferenceManager(context).putInt("water_amount", water)
        PreferenceManager(context).putInt("coin_amount", coins)
        return GlobalContext.get().koin.get()
    }

    private fun buyFirstCollectable(game: GamePropertyManager): CollectableDetailViewModel {
        val viewModel = CollectableDetailViewModel()
        // Uses the first collectable the DAO returns; blockingGet waits on the io scheduler for
        // the list.
        val item = Item.CollectableItem(database.collectableDao().getAll().subscribeOn(Schedulers.io()).blockingGet().first())
        val done = CountDownLatch(1)
        // One bind slot, filled with the item's gid, so the callable loads exactly that
        // collectable's row for the loader.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM collectable WHERE collectable_gid = ?", 1)
        query.bindLong(1, item.gid)
        Single.fromCallable(CollectableQueryCallable(database.collectableDao() as CollectableDao, query))
            .flatMap(LocalCollectableLoader(database, game, context))
            .flatMap(LocalCollectablePurchase(context, database, item, game))
            .subscribeOn(Schedulers.io())
            .doFinally { done.countDown() }
            .subscribe(OfflinePurchaseSuccess(viewModel, item), PurchaseErrorHandler(0, viewModel))
        // Waits at most 10 seconds; the await result is not checked, and the assertions catch a
        // chain that never ended.
        done.await(10, TimeUnit.SECONDS)
        // Runs whatever the subscribers posted to the main looper, so events.value is current
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel
    }

    @Test
    fun buyingWithoutEnoughCoinsRefuses() {
        val game = gameWith(0, 100)
        val viewModel = buyFirstCollectable(game)
        // With 100 coins the outcome is a Cost event that carries 200 coins, not a purchase.
        assertEquals(200, (viewModel.events.value as CollectableDetailViewModel.Event.Cost).coins)
        assertTrue(database.collectableDao().getAll().subscribeOn(Schedulers.io()).blockingGet().none { it.isUnlocked })
        // The refused purchase leaves the 100 coins untouched.
        assertEquals(100, game.getCoinAmount())
    }
}
