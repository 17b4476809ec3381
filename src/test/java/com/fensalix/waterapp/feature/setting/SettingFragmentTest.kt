/*
 * Checks the settings screen: the sound switch surviving a Koin restart, login for a premium user,
 * the FAQ page, sharing logs as a zip on a long press of the title, the export failure path, the
 * report consent dialog and manual sync. Most tests start Koin through start and show the fragment
 * in a plain activity, while the navigation tests use AppHarness.navHost. Tests that talk to the
 * server start the local server, and the bucket where needed, and stop them in a finally block.
 * tearDown always stops Koin.
 */
package com.fensalix.waterapp.feature.setting

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.core.PremiumPurchaseManager
import androidx.core.widget.doAfterTextChanged
import app.core.AppSettings
import app.core.PreferenceManager
import app.core.RetrofitClient
import app.core.SessionManager
import app.core.User
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.app.App
import com.fensalix.waterapp.R
import com.fensalix.waterapp.feature.support.faq.FaqWebViewActivity
import com.fensalix.waterapp.api.model.UserCreateRestModel
import com.fensalix.waterapp.api.model.UserWrapperRestModel
import com.fensalix.waterapp.feature.sync.DataSyncService
import com.fensalix.waterapp.ui.dialog.CollectDataDialog
import com.kyleduo.switchbutton.SwitchButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.joda.time.DateTime
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import com.fensalix.waterapp.ui.LoadingDialogFragment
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
        // The theme is set before the fragment is added, so its views inflate with the app's
        // style.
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
        // Stops Koin partway through, so the second start builds fresh objects that have to read
        // the switch state from storage.
        stopKoin()

        start()
        val restarted = showSettings().requireView()
        assertFalse(restarted.findViewById<SwitchButton>(R.id.soundSw)!!.isChecked)
        // Music was never touched and keeps its default of on.
        assertTrue(restarted.findViewById<SwitchButton>(R.id.musicSw)!!.isChecked)
    }

    @Test
    fun logInOpensTheLoginDialogForAPremiumUser() {
        start()
        // Sets the premium flag directly, so the login button can be tested without going through
        // a purchase.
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
        // The FAQ opens as a new activity. The recorded intent is then used to build that activity
        // and check its title.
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
            // A log line written before the export, so the zip's content can be recognised.
            Timber.i("log export marker")
            // Sets up a logged-in session for the export. The finally block logs out again.
            SessionManager.login(SessionManager.INSTANCE, User(7, "token", "Mia", "mia@example.org", "hash"))
            val fragment = showSettings()
            fragment.requireView().findViewById<View>(R.id.titleTxt)!!.performLongClick()
            var chooser: Intent? = null
            // The export finishes asynchronously, so this polls up to 500 rounds, each advancing
            // the looper 50 ms and sleeping 20 ms, until the share chooser is started.
            for (i in 0 until 500) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                chooser = shadowOf(fragment.requireActivity()).nextStartedActivity
                if (chooser != null) break
                Thread.sleep(20)
            }
            // The chooser carries the send intent in EXTRA_INTENT, and that intent's EXTRA_STREAM
            // is the file-provider URI.
            val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            assertEquals("com.fensalix.waterapp.fileprovider", uri.authority)
            // The zip is read from cacheDir under the URI's last path segment.
            val zip = ZipInputStream(File(fragment.requireContext().cacheDir, uri.lastPathSegment!!).inputStream())
            // Only the first entry is read, and it must contain the marker.
            zip.nextEntry
            assertTrue(String(zip.readBytes()).contains("log export marker"))
            zip.close()
        } finally {
            SessionManager.stateSubject.onNext(SessionManager.SessionState.LoggedOut.INSTANCE)
            server.stop()
            bucket.stop()
        }
    }

    @Test
    fun anExportThatCannotWriteItsFileClosesTheLoadingDialogAndSaysSo() {
        start()
        val fragment = showSettings()
        val cache = fragment.requireContext().cacheDir
        // Replacing the cache directory with a plain file makes writing the export fail, which
        // forces the error path.
        cache.deleteRecursively()
        cache.createNewFile()
        fragment.requireView().findViewById<View>(R.id.exportLo)!!.performClick()
        // Polls up to 250 rounds of idling plus a 20 ms sleep until a toast appears.
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ShadowToast.getTextOfLatestToast() != null) break
            Thread.sleep(20)
        }
        assertEquals(fragment.getString(R.string.common_error_please_retry), ShadowToast.getTextOfLatestToast())
        // The loading dialog must be dismissed on failure and not left open.
        assertFalse(fragment.childFragmentManager.fragments.any { it is LoadingDialogFragment })
    }

    @Test
    fun theReportConsentButtonsStoreTheChoiceAndClose() {
        start()
        val fragment = showSettings()
        val report = fragment.requireView().findViewById<SwitchButton>(R.id.reportSw)!!
        // Each round reopens the consent dialog by tapping the switch, pressing refuse first and
        // then agree. The setting and the switch must then match the choice.
        for ((button, choice) in listOf(R.id.refuseBtn to false, R.id.agreeBtn to true)) {
            report.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = fragment.childFragmentManager.fragments.filterIsInstance<CollectDataDialog>().single()
            dialog.requireView().findViewById<View>(button)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(choice, GlobalContext.get().koin.get<AppSettings>().report)
            assertEquals(choice, report.isChecked)
            // The dialog removes itself after either choice.
            assertFalse(dialog.isAdded)
        }
    }

    @Test
    fun syncNowShowsSyncingAndThenTheNewTime() {
        val server = AppHarness.startServer()
        try {
            start()
            val koin = GlobalContext.get().koin
            val form = UserCreateRestModel("Mia", "mia@example.org", null, null, "secret12", "secret12", null, "en")
            // Signs up on the local server to get a token and an id, and stores both in
            // preferences for the sync service.
            val token = koin.get<RetrofitClient>().api.signUp(UserWrapperRestModel(form)).blockingGet()
            koin.get<PreferenceManager>().set("user_token", token.token)
            koin.get<PreferenceManager>().set("user_id", token.id)
            val fragment = showSettings()
            val shown = mutableListOf<String>()
            // Records every text the label takes, so the short-lived syncing text is caught even
            // after it is replaced.
            fragment.requireView().findViewById<TextView>(R.id.lastSyncTimeTxt)!!.doAfterTextChanged { shown.add(it.toString()) }

            fragment.requireView().findViewById<View>(R.id.syncLo)!!.performClick()
            // Tapping sync only records the service intent, so the test creates the service
            // itself, runs its work on an io thread and blocks until it is done.
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
            val service = Robolectric.buildService(DataSyncService::class.java, intent).create().get()
            Single.fromCallable { service.onHandleIntent(intent) }.subscribeOn(Schedulers.io()).blockingGet()
            shadowOf(Looper.getMainLooper()).idle()

            // Rebuilds the expected label from last_sync_time in the format yyyy/MM/dd HH:mm.
            // distinct drops repeated updates that carry the same text.
            val time = DateTime(koin.get<PreferenceManager>().getLong("last_sync_time", 0L)).toString("yyyy/MM/dd HH:mm")
            assertEquals(listOf(fragment.getString(R.string.settings_syncing), fragment.getString(R.string.settings_sync_string_format, time)), shown.distinct())
        } finally {
            server.stop()
        }
    }
}
