/*
 * Starts Koin on a bare nav host and waits for both seeded themes. It then opens the theme dialog
 * for theme gid 2 and waits until the name "suntown" appears. After tapping apply, it checks that
 * navigation reached the location fragment with the expected arguments.
 */
package com.fensalix.waterapp.feature.collectable

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.R
import com.fensalix.waterapp.feature.collectable.theme.ThemeApplicableDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The new-theme dialog opened on a theme that became applicable: "apply" opens the theme's location.
 */
@RunWith(RobolectricTestRunner::class)
class ThemeApplicableDialogTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var host: NavHostFragment

    @Before
    fun setUp() {
        val database = AppHarness.startKoin(app)
        // The dialog reads theme 2, so the test waits until both theme rows are seeded.
        waitFor { database.query("SELECT COUNT(*) FROM theme", null).use { it.moveToFirst(); it.getInt(0) } == 2 }
        host = AppHarness.navHost()
    }

    @After
    fun tearDown() {
        AppHarness.stop()
    }

    private fun waitFor(condition: () -> Boolean) = AppHarness.waitFor(condition)

    @Test
    fun applyOpensTheThemesLocation() {
        // The array holds the single gid 2.
        host.navController.navigate(R.id.themeApplicableDialog, Bundle().apply { putLongArray("theme_gid_array", longArrayOf(2L)) })
        lateinit var dialog: ThemeApplicableDialog
        waitFor {
            host.childFragmentManager.fragments.filterIsInstance<ThemeApplicableDialog>().singleOrNull()?.also { dialog = it }
                ?.view?.findViewById<TextView>(R.id.nameTxt)?.text?.toString() == "suntown"
        }

        dialog.view!!.findViewById<Button>(R.id.applyBtn)!!.performClick()

        // The navigation after the click finishes on a later looper turn, so the test waits for
        // it.
        waitFor { host.navController.currentDestination?.id == R.id.locationFragment }
        val arguments = host.navController.currentBackStackEntry!!.arguments!!
        assertEquals(2L, arguments.getLong("location_gid"))
        // The dialog passes no skin, and the argument arrives as -1.
        assertEquals(-1L, arguments.getLong("character_skin_gid"))
    }
}
