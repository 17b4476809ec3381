package com.fensalix.waterapp.feature.setting

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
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
import org.robolectric.Robolectric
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
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val navigators = host.navController.navigatorProvider
        val graph = NavGraph(navigators.getNavigator(NavGraphNavigator::class.java))
        graph.addDestination(navigators.getNavigator(FragmentNavigator::class.java).createDestination().apply {
            id = 2131362286
            className = FirstDayOfWeekFragment::class.java.name
        })
        graph.startDestination = 2131362286
        host.navController.graph = graph
        shadowOf(Looper.getMainLooper()).idle()

        val days = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.dayRv)!!
        days.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val restarted = AppSettings(RuntimeEnvironment.getApplication(), GlobalContext.get().koin.get())
        assertEquals(1, restarted.firstDayOfWeek)
    }
}
