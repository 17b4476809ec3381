/*
 * Checks that choosing a language in the language list stores it in preferences and app settings,
 * and that pressing back then restarts the app from the splash screen as a new task. Set-up builds
 * a second, separate Koin application for localization with the three supported languages, as app
 * start-up does, and tear-down clears it along with the main Koin context.
 */
package com.fensalix.waterapp.feature.setting.lang

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.core.AppSettings
import app.core.L10nConfig
import app.core.L10nKoinContext
import app.core.L10nModuleSetup
import app.core.PreferenceManager
import app.core.SupportLanguage
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.R
import com.fensalix.waterapp.feature.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LanguageFragmentTest {
    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        AppHarness.startKoin(context)
        // As App.onCreate sets up localization.
        val languages = arrayOf("en", "zh_TW", "zh_CN")
        L10nConfig.languages = languages
        val l10nApp = KoinApplication.create()
        // The localization module is installed into its own KoinApplication, not into the global
        // context, and is reached through L10nKoinContext.
        L10nModuleSetup("http://127.0.0.1/", "waterdo", languages, context).invoke(l10nApp)
        L10nKoinContext.koinApp = l10nApp
    }

    @After
    fun tearDown() {
        stopKoin()
        // Cleared so that no later test sees this test's localization context.
        L10nKoinContext.koinApp = null
    }

    @Test
    fun choosingALanguageStoresItAndBackRestartsFromSplash() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, LanguageFragment()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<RecyclerView>(R.id.langRv)!!
        // Position 1 is Traditional Chinese, following the order of the languages array.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Pressing back after a choice is what triggers the restart checked below.
        activity.onBackPressedDispatcher.onBackPressed()

        val traditionalChinese = SupportLanguage("zh", "TW")
        val preferences = GlobalContext.get().koin.get<PreferenceManager>()
        // The stored value is the language's code form, compared through toCode() instead of a
        // literal.
        assertEquals(traditionalChinese.toCode(), preferences.getString("setting_language", null))
        assertEquals(traditionalChinese, GlobalContext.get().koin.get<AppSettings>().language)
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        // Both flags are required together, so the restart replaces the whole task instead of
        // stacking on it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)
    }
}
