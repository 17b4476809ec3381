/*
 * Opens the chest overlay on a nav host with two drawn items handed over through the static
 * ChestFragment.items. The test then checks the first card's title and action, forces a layout of
 * the card list, and binds the coin card to read its name. Finally it clicks the action for the
 * drawn skin. setUp waits, for at most 5 seconds, for the game state's first skin emission before
 * building the nav host.
 */
package com.fensalix.waterapp.feature.collectable

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.core.Item
import app.core.PreferenceManager
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.R
import com.fensalix.waterapp.data.db.entity.CharacterSkinEntity
import com.fensalix.waterapp.feature.game.GamePropertyManager
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The chest screen opened with the drawn items: their cards, and "put on" for a drawn skin.
 */
@RunWith(RobolectricTestRunner::class)
class ChestFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var host: NavHostFragment

    @Before
    fun setUp() {
        AppHarness.startKoin(app)
        // The main screen has the game state loaded (skin 1 on) before a chest can open.
        GlobalContext.get().koin.get<GamePropertyManager>().characterSkinResourceSubject.timeout(5, TimeUnit.SECONDS).blockingFirst()
        host = AppHarness.navHost()
    }

    @After
    fun tearDown() {
        AppHarness.stop()
    }

    private fun waitFor(condition: () -> Boolean) = AppHarness.waitFor(condition)

    /**
     * Null while no chest fragment is attached, after it closes, or if more than one is present.
     */
    private fun chest() = host.childFragmentManager.fragments.filterIsInstance<ChestFragment>().singleOrNull()

    @Test
    fun drawnCardsAreShownAndPutOnChangesTheSkin() {
        val skin = CharacterSkinEntity(2L, "character_2", 2L, isUnlocked = true)
        // The items are placed on ChestFragment before navigating, so the chest has them when it
        // opens; skin gid 2 is unlocked, and a 120-coin item follows it.
        ChestFragment.items = arrayOf(Item.CharacterSkinItem(skin), Item.CoinItem(120))
        host.navController.navigate(R.id.vc_overlay)
        waitFor { chest()?.view != null }
        // The first card's title and action show before the list reports any settled scroll.
        val view = chest()!!.view!!
        // The title text is filled in asynchronously, so the assertions wait until it is
        // non-empty.
        waitFor { view.findViewById<TextView>(R.id.titleTxt)!!.text.isNotEmpty() }
        assertEquals(app.getString(R.string.chest_title_character_skin), view.findViewById<TextView>(R.id.titleTxt)!!.text.toString())
        assertEquals(app.getString(R.string.chest_action_put_on), view.findViewById<Button>(R.id.actionBtn)!!.text.toString())

        val cards = chest()!!.view!!.findViewById<ItemCardRecyclerView>(R.id.cardItemRv)!!
        // One card's width (280dp and two 16dp margins), so the first card is the one snapped on.
        cards.measure(View.MeasureSpec.makeMeasureSpec(312, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY))
        cards.layout(0, 0, 312, 1500)
        // Lets the layout and any posted scroll work settle before reading the adapter.
        shadowOf(Looper.getMainLooper()).idle()
        // The adapter keeps the drawn items in the order they were handed over.
        assertEquals(listOf(Item.CharacterSkinItem(skin), Item.CoinItem(120)), cards.cardAdapter.items)
        // Only the first card fits the 312-wide list, so position 1 is bound into a fresh holder
        // of view type 0 and read from that.
        val coinCard = cards.cardAdapter.let { adapter ->
            adapter.createViewHolder(cards, 0).also { adapter.bindViewHolder(it, 1) }.itemView as CollectableCardView
        }
        assertEquals("Coin", coinCard.findViewById<TextView>(R.id.collectableCardNameTxt)!!.text.toString())

        chest()!!.view!!.findViewById<Button>(R.id.actionBtn)!!.performClick()

        val preferences = GlobalContext.get().koin.get<PreferenceManager>()
        // Passes only once the stored skin gid changes from the default 1 to 2 and the chest has
        // left the nav host.
        waitFor { preferences.getLong("character_skin_gid", 1L) == 2L && chest() == null }
    }
}
