/*
 * Checks that on the guide screen, reached through the app's navigation host, tapping the concept
 * row opens the introduction dialog on topic 1 as a navigation destination. Only Koin is started;
 * no server is needed.
 */
package com.fensalix.waterapp.feature.setting.guide

import android.os.Looper
import android.view.View
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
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
        // Stops Koin so that the next test can start it again.
        stopKoin()
    }

    @Test
    fun conceptRowOpensTheIntroductionOnTopicOne() {
        // The guide screen is the start destination, and idling lets the host create its view.
        val host = AppHarness.navHost(R.id.guideFragment)
        shadowOf(Looper.getMainLooper()).idle()

        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.conceptLo)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The dialog is a child of the host, and exactly one instance must exist.
        val dialog = host.childFragmentManager.fragments.filterIsInstance<IntroductionDialog>().single()
        assertEquals(1, dialog.requireArguments().getInt("topic"))
        // Checks that the dialog was opened through navigation and not added by hand.
        assertEquals(R.id.introductionDialog, host.navController.currentDestination!!.id)
    }
}
