/*
 * Checks the collection screen reached from MainActivity's drawer while the stub server runs. Both
 * tests wait until all six collectables are seeded before touching the screen. The first changes
 * the database directly before the activity exists, then binds each row into a fresh holder to
 * read its texts. The second goes into a location and back, and checks the list still holds two
 * entries.
 */
package com.fensalix.waterapp.feature.collectable

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.PreferenceManager
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.App
import com.fensalix.waterapp.app.MainActivity
import com.fensalix.waterapp.data.db.WaterDoDatabase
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
 * The collection screen opened from the main screen's drawer: each location's name and its unlocked and total counts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class LocationListTest {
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
    fun eachLocationShowsItsNameAndUnlockedAndTotalCounts() {
        val database = GlobalContext.get().koin.get<WaterDoDatabase>()
        // Waiting for six collectables makes sure row 3 exists before the UPDATE; otherwise it
        // would match nothing.
        waitFor { database.query("SELECT COUNT(*) FROM collectable", null).use { it.moveToFirst(); it.getInt(0) } == 6 }
        // Raw SQL through the open helper marks collectable 3 unlocked without going through the
        // DAO.
        database.openHelper.writableDatabase.execSQL("UPDATE collectable SET collectable_is_unlocked = 1 WHERE collectable_gid = 3")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        main.findViewById<TextView>(R.id.menuCollectionTiv)!!.performClick()

        lateinit var list: RecyclerView
        // Ends when the adapter holds two locations, keeping the RecyclerView in list as a side
        // effect.
        waitFor {
            val host = main.supportFragmentManager.primaryNavigationFragment
            val fragment = host?.childFragmentManager?.fragments?.filterIsInstance<LocationListFragment>()?.singleOrNull()
            fragment?.view?.findViewById<RecyclerView>(R.id.locationRv)?.also { list = it }
                ?.let { (it.adapter as LocationListFragment.LocationListAdapter).items.size == 2 } == true
        }
        // Binding into fresh holders lets every position be read whether or not it is laid out on
        // screen.
        val rows = (0 until 2).map { position ->
            val adapter = list.adapter!!
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            val row = holder.itemView
            // Name and numerator are joined by one space and the denominator is appended directly,
            // so the slash and its spaces in the expected strings come from the progress views
            // themselves.
            row.findViewById<TextView>(R.id.nameTxt)!!.text.toString() + " " +
                row.findViewById<TextView>(R.id.progressNumeratorTxt)!!.text.toString() +
                row.findViewById<TextView>(R.id.progressDenominatorTxt)!!.text.toString()
        }
        // Location 1: its two characters' default skins are unlocked. Location 2 counts itself, its seven characters
        // (none unlocked) and six collectables (one unlocked).
        assertEquals(listOf("Town 1 2 / 2", "Town 2 2 / 14"), rows)
    }

    @Test
    fun comingBackFromALocationShowsEachLocationOnce() {
        val database = GlobalContext.get().koin.get<WaterDoDatabase>()
        waitFor { database.query("SELECT COUNT(*) FROM collectable", null).use { it.moveToFirst(); it.getInt(0) } == 6 }
        // A returning user: the main screen holds back the back key only during the onboarding.
        GlobalContext.get().koin.get<PreferenceManager>().putBoolean("is_on_boarding", false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<TextView>(R.id.menuCollectionTiv)!!.performClick()

        // Null when the list fragment is gone or its view has been destroyed.
        fun shownList(): RecyclerView? {
            val host = main.supportFragmentManager.primaryNavigationFragment
            val fragment = host?.childFragmentManager?.fragments?.filterIsInstance<LocationListFragment>()?.singleOrNull()
            return fragment?.view?.findViewById(R.id.locationRv)
        }
        waitFor { (shownList()?.adapter as? LocationListFragment.LocationListAdapter)?.items?.size == 2 }
        val list = shownList()!!
        val holder = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(0))
        list.adapter!!.bindViewHolder(holder, 0)
        // The row is bound outside the list, and its click listener still opens the location.
        holder.itemView.performClick()
        // The list's view leaves once the location page replaces it.
        waitFor { shownList() == null }

        main.onBackPressed()
        waitFor { shownList() != null }

        // Exactly two entries after returning, so each location is shown once.
        assertEquals(2, (shownList()!!.adapter as LocationListFragment.LocationListAdapter).items.size)
    }
}
