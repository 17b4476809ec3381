package com.fensalix.waterapp.feature.setting

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.core.PremiumPurchaseManager
import app.core.SessionManager
import app.core.User
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.app.App
import com.fensalix.waterapp.R
import com.fensalix.waterapp.feature.support.faq.FaqWebViewActivity
import com.kyleduo.switchbutton.SwitchButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import timber.log.Timber
import java.io.File
import java.time.Duration
import java.util.zip.ZipInputStream

@RunWith(RobolectricTestRunner::class)
class SettingFragmentTest {
    private fun start() {
        AppHarness.startKoin(RuntimeEnvironment.getApplication())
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

    @Test
    fun logInOpensTheLoginDialogForAPremiumUser() {
        start()
        GlobalContext.get().koin.get<PremiumPurchaseManager>().premiumStatus.onNext(true)
        val host = AppHarness.navHost(R.id.settingsFragment)
        shadowOf(Looper.getMainLooper()).idle()
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.loginBtn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.loginDialog, host.navController.currentDestination!!.id)
        assertTrue(host.childFragmentManager.fragments.any { it is LoginDialog })
    }

    @Test
    fun faqOpensTheFaqPage() {
        start()
        val host = AppHarness.navHost(R.id.settingsFragment)
        shadowOf(Looper.getMainLooper()).idle()
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.faqLo)!!.performClick()
        val intent = shadowOf(host.requireActivity()).nextStartedActivity
        assertEquals(FaqWebViewActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(FaqWebViewActivity::class.java, intent).setup().get()
        assertEquals(page.getString(R.string.settings_faq), page.findViewById<TextView>(R.id.text_title)!!.text.toString())
    }

    @Test
    @Config(application = App::class)
    fun longPressOnTheTitleSharesTheAppLogsAsAZip() {
        val server = AppHarness.startServer()
        val bucket = AppHarness.startBucket()
        try {
            Timber.i("log export marker")
            SessionManager.login(SessionManager.INSTANCE, User(7, "token", "Mia", "mia@example.org", "hash"))
            val fragment = showSettings()
            fragment.requireView().findViewById<View>(R.id.titleTxt)!!.performLongClick()
            var chooser: Intent? = null
            for (i in 0 until 500) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                chooser = shadowOf(fragment.requireActivity()).nextStartedActivity
                if (chooser != null) break
                Thread.sleep(20)
            }
            val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            assertEquals("com.fensalix.waterapp.fileprovider", uri.authority)
            val zip = ZipInputStream(File(fragment.requireContext().cacheDir, uri.lastPathSegment!!).inputStream())
            zip.nextEntry
            assertTrue(String(zip.readBytes()).contains("log export marker"))
            zip.close()
        } finally {
            SessionManager.stateSubject.onNext(SessionManager.SessionState.LoggedOut.INSTANCE)
            server.stop()
            bucket.stop()
        }
    }
}
