/*
 * Opens a location's page through MainActivity's collection screen while the stub server runs.
 * openLocation waits for at least two list rows, clicks the requested one, and returns the page's
 * view once its collectable section text is filled. The first test unlocks content with raw SQL
 * and checks the counts and the apply button. The second runs the resource sync to its Success
 * state first, then waits for an item's atlas frame to get a source rectangle.
 */
package com.fensalix.waterapp.feature.collectable

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.PreferenceManager
import com.fensalix.util.atlas.view.AtlasFrameView
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.App
import com.fensalix.waterapp.app.MainActivity
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.feature.sync.ResourceSyncService
import com.fensalix.waterapp.feature.sync.State
import com.fensalix.waterapp.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A location's page opened from the collection screen: its skins and collectables with unlocked/total counts, and
 * "apply" putting on the location's unlocked skin; after the content sync, its items drawn from the location's atlas.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class LocationPageTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = AppHarness.startServer()
    }

    @After
    fun tearDown() {
        server.stop()
        AppHarness.stop()
    }

    private fun waitFor(condition: () -> Boolean) = AppHarness.waitFor(condition)

    @Test
    fun pageShowsCountsAndApplyPutsOnTheSkin() {
        val koin = GlobalContext.get().koin
        val database = koin.get<WaterDoDatabase>()
        // The updates below need the seeded rows, so this waits until all six collectables exist.
        waitFor { database.query("SELECT COUNT(*) FROM collectable", null).use { it.moveToFirst(); it.getInt(0) } == 6 }
        with(database.openHelper.writableDatabase) {
            execSQL("UPDATE location SET location_is_unlocked = 1 WHERE location_gid = 2")
            execSQL("UPDATE theme SET theme_is_unlocked = 1 WHERE theme_gid = 2")
            // Skin 4 is the one unlocked character, giving the 1 in "Characters 1/7".
            execSQL("UPDATE characterskin SET characterskin_is_unlocked = 1 WHERE characterskin_gid = 4")
            // Collectable 3 is the one unlocked object, giving "Objects 1/6".
            execSQL("UPDATE collectable SET collectable_is_unlocked = 1 WHERE collectable_gid = 3")
        }
        val view = openLocation(1)
        assertEquals("Characters 1/7", view.findViewById<TextView>(R.id.characterSectionTxt)!!.text.toString())
        assertEquals("Objects 1/6", view.findViewById<TextView>(R.id.collectableSectionTxt)!!.text.toString())
        assertEquals(7, view.findViewById<RecyclerView>(R.id.characterRv)!!.adapter!!.itemCount)
        assertEquals(6, view.findViewById<RecyclerView>(R.id.collectableRv)!!.adapter!!.itemCount)

        val apply = view.findViewById<View>(R.id.applyBtn)!!
        assertEquals(View.VISIBLE, apply.visibility)
        // Apply is expected to put on skin 4, the unlocked skin.
        apply.performClick()

        val preferences = koin.get<PreferenceManager>()
        // Default 1 is returned while no skin gid is stored, so the wait ends only when 4 is
        // saved.
        waitFor { preferences.getLong("character_skin_gid", 1L) == 4L }
        // applyTxt is shown after the skin is applied.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.applyTxt)!!.visibility)
    }

    @Test
    fun afterTheContentSyncTheFirstPageDrawsItsItemsFromTheLocationsAtlas() {
        // The observer subscribes before the sync starts, so the Success emission is caught as it
        // happens.
        val synced = ResourceSyncService.stateSubject.filter { it == State.Success }.test()
        val sync = Robolectric.buildService(ResourceSyncService::class.java).create().get()
        // onHandleIntent runs on its own thread and is joined, so the sync has finished before the
        // page opens, and the sync never runs on the main looper.
        Thread { sync.onHandleIntent(null) }.apply { start() }.join()
        // awaitCount waits for the first Success, and assertValueCount requires exactly one.
        synced.awaitCount(1).assertValueCount(1)

        val view = openLocation(0)
        // After the sync, the first location shows two collectables, none unlocked.
        assertEquals("Objects 0/2", view.findViewById<TextView>(R.id.collectableSectionTxt)!!.text.toString())
        val items = view.findViewById<RecyclerView>(R.id.collectableRv)!!
        // A non-null sourceRect means the first item's frame was given its region of the atlas.
        waitFor { (items.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<AtlasFrameView>(R.id.collectableAf))?.sourceRect != null }
    }

    /** Opens the collection from the main screen and the location at the given row; answers the page's view. */
    private fun openLocation(position: Int): View {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<TextView>(R.id.menuCollectionTiv)!!.performClick()

        lateinit var list: RecyclerView
        waitFor {
            val host = main.supportFragmentManager.primaryNavigationFragment
            val fragment = host?.childFragmentManager?.fragments?.filterIsInstance<LocationListFragment>()?.singleOrNull()
            fragment?.view?.findViewById<RecyclerView>(R.id.locationRv)?.also { list = it }
                ?.let { it.adapter!!.itemCount >= 2 && it.findViewHolderForAdapterPosition(position) != null } == true
        }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

        lateinit var page: LocationFragment
        waitFor {
            val host = main.supportFragmentManager.primaryNavigationFragment
            // The page counts as ready once its collectable section text is non-empty.
            host?.childFragmentManager?.fragments?.filterIsInstance<LocationFragment>()?.singleOrNull()?.also { page = it }
                ?.view?.findViewById<TextView>(R.id.collectableSectionTxt)?.text?.isNotEmpty() == true
        }
        return page.requireView()
    }
}
