package com.fensalix.waterapp.feature.collectable

import android.os.Bundle
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavAction
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import app.core.CoreModule
import app.core.NetworkModule
import com.fensalix.waterapp.R
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.feature.collectable.theme.ThemeApplicableDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The new-theme dialog opened on a theme that became applicable: "apply" opens the theme's location.
 */
@RunWith(RobolectricTestRunner::class)
class ThemeApplicableDialogTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var host: NavHostFragment

    @Before
    fun setUp() {
        startKoin {
            androidContext(app)
            modules(listOf(CoreModule.module, NetworkModule.module))
        }
        val database = GlobalContext.get().koin.get<WaterDoDatabase>()
        waitFor { database.query("SELECT COUNT(*) FROM theme", null).use { it.moveToFirst(); it.getInt(0) } == 2 }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val navController = host.navController
        val provider = navController.navigatorProvider
        val graph = provider.getNavigator(NavGraphNavigator::class.java).createDestination()
        val game = provider.getNavigator(FragmentNavigator::class.java).createDestination()
        game.id = R.id.gameFragment
        game.className = Fragment::class.java.name
        val dialog = provider.getNavigator(DialogFragmentNavigator::class.java).createDestination()
        dialog.id = R.id.themeApplicableDialog
        dialog.className = ThemeApplicableDialog::class.java.name
        dialog.putAction(R.id.action_themeApplicableDialog_to_locationFragment, NavAction(R.id.locationFragment))
        val location = provider.getNavigator(FragmentNavigator::class.java).createDestination()
        location.id = R.id.locationFragment
        location.className = Fragment::class.java.name
        graph.addDestination(game)
        graph.addDestination(dialog)
        graph.addDestination(location)
        graph.startDestination = R.id.gameFragment
        navController.graph = graph
    }

    @After
    fun tearDown() {
        stopKoin()
        WaterDoDatabase.instance?.close()
        WaterDoDatabase.instance = null
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }

    @Test
    fun applyOpensTheThemesLocation() {
        host.navController.navigate(R.id.themeApplicableDialog, Bundle().apply { putLongArray("theme_gid_array", longArrayOf(2L)) })
        lateinit var dialog: ThemeApplicableDialog
        waitFor {
            host.childFragmentManager.fragments.filterIsInstance<ThemeApplicableDialog>().singleOrNull()?.also { dialog = it }
                ?.view?.findViewById<TextView>(R.id.nameTxt)?.text?.toString() == "suntown"
        }

        dialog.view!!.findViewById<Button>(R.id.applyBtn)!!.performClick()

        waitFor { host.navController.currentDestination?.id == R.id.locationFragment }
        val arguments = host.navController.currentBackStackEntry!!.arguments!!
        assertEquals(2L, arguments.getLong("location_gid"))
        assertEquals(-1L, arguments.getLong("character_skin_gid"))
    }
}
