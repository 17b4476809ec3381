package com.fensalix.waterapp.feature.setting.guide

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavAction
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GuideFragmentTest {
    @Before
    fun setUp() {
        AppHarness.startKoin(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun conceptRowOpensTheIntroductionOnTopicOne() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val navigators = host.navController.navigatorProvider
        val graph = NavGraph(navigators.getNavigator(NavGraphNavigator::class.java))
        val guide = navigators.getNavigator(FragmentNavigator::class.java).createDestination().apply {
            id = GUIDE
            className = GuideFragment::class.java.name
            putAction(ACTION_TO_INTRODUCTION, NavAction(INTRODUCTION))
        }
        val introduction = navigators.getNavigator(DialogFragmentNavigator::class.java).createDestination().apply {
            id = INTRODUCTION
            className = IntroductionDialog::class.java.name
        }
        graph.addDestination(guide)
        graph.addDestination(introduction)
        graph.startDestination = GUIDE
        host.navController.graph = graph
        shadowOf(Looper.getMainLooper()).idle()

        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.conceptLo)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = host.childFragmentManager.fragments.filterIsInstance<IntroductionDialog>().single()
        assertEquals(1, dialog.requireArguments().getInt("topic"))
        assertEquals(INTRODUCTION, host.navController.currentDestination!!.id)
    }

    private companion object {
        const val GUIDE = 2131362348
        const val INTRODUCTION = 2131362464
        const val ACTION_TO_INTRODUCTION = 2131361877
    }
}
