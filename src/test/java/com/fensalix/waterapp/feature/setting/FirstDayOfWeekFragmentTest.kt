/*
 * Checks the first-day-of-week screen opened through AppHarness navigation. A tap on the first row
 * stores 1, which a new AppSettings reads back. Opening the screen again shows the check mark on
 * that row only. Koin is started before each test and stopped after it.
 */
package com.fensalix.waterapp.feature.setting

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.AppSettings
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirstDayOfWeekFragmentTest {
    @Before
    fun setUp() {
        AppHarness.startKoin(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun mondayIsStoredAndReadBack() {
        val host = AppHarness.navHost(R.id.firstDayOfWeekFragment)
        shadowOf(Looper.getMainLooper()).idle()

        val days = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.dayRv)!!
        // The first row is stored as day 1, Monday.
        days.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // A new AppSettings built with the dependency Koin supplies shows that the value was
        // persisted, not just held in memory.
        val restarted = AppSettings(RuntimeEnvironment.getApplication(), GlobalContext.get().koin.get())
        assertEquals(1, restarted.firstDayOfWeek)
    }

    @Test
    fun theStoredDayIsCheckedWhenTheScreenOpensAgain() {
        val first = AppHarness.navHost(R.id.firstDayOfWeekFragment)
        shadowOf(Looper.getMainLooper()).idle()
        first.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.dayRv)!!
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // A second nav host creates a new fragment instance, which has to read the stored day.
        val host = AppHarness.navHost(R.id.firstDayOfWeekFragment)
        shadowOf(Looper.getMainLooper()).idle()

        val days = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.dayRv)!!
        // All seven rows must be laid out; otherwise findViewHolderForAdapterPosition returns null
        // and the !! throws.
        val checked = (0 until 7).map { days.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.checkIv)!!.visibility == View.VISIBLE }
        assertEquals(listOf(true, false, false, false, false, false, false), checked)
    }
}
