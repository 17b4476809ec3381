package com.fensalix.waterapp.feature.setting

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.core.AppModule
import app.core.CoreModule
import app.core.NetworkModule
import com.fensalix.waterapp.R
import com.kyleduo.switchbutton.SwitchButton
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingFragmentTest {
    private fun start() {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(listOf(CoreModule.module, AppModule.appModule, NetworkModule.module))
        }
    }

    private fun showSettings(): SettingFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val fragment = SettingFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun soundSwitchedOffStaysOffAfterARestart() {
        start()
        val sound = showSettings().requireView().findViewById<SwitchButton>(R.id.soundSw)!!
        assertTrue(sound.isChecked)
        sound.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()

        start()
        val restarted = showSettings().requireView()
        assertFalse(restarted.findViewById<SwitchButton>(R.id.soundSw)!!.isChecked)
        assertTrue(restarted.findViewById<SwitchButton>(R.id.musicSw)!!.isChecked)
    }
}
