/*
 * Runs MainActivity and its dialogs under Robolectric, with the AppHarness database and Koin graph
 * started and stopped around each test. Before building the activity, each test prepares state
 * through Koin-provided managers, preferences, the repository or Robolectric shadows. It then
 * follows what the activity does through its navigation controller, its fragment managers and the
 * preferences it writes. Where something must not appear, the test first lets background work run
 * for a fixed time. It then builds a second activity with one condition changed and waits for the
 * effect.
 */
package com.fensalix.waterapp.app

import android.app.NotificationManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.core.LanguageManager
import app.core.OnboardingSceneManager
import app.core.PreferenceManager
import app.core.PremiumPurchaseManager
import app.core.RetrofitClient
import app.core.SessionManager
import app.core.SupportLanguage
import app.core.TaskRepository
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.R
import com.fensalix.waterapp.api.model.UserCreateRestModel
import com.fensalix.waterapp.api.model.UserWrapperRestModel
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.data.db.entity.Task
import com.fensalix.waterapp.data.db.entity.TaskEntity
import com.fensalix.waterapp.feature.questionnaire.QuestionnaireDialog
import com.fensalix.waterapp.feature.questionnaire.QuestionnaireThankDialog
import com.fensalix.waterapp.ui.dialog.NetworkIssueDialog
import com.fensalix.waterapp.ui.dialog.RequireNotificationDialog
import com.fensalix.waterapp.ui.dialog.XmasDialog
import fensalix.utils.stuikit.dialog.STInfoDialog
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Locale

/**
 * The main screen from the launcher's hand-off: opening a task from its intent, the questionnaire offer, the dialogs it shows.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var db: WaterDoDatabase

    @Before
    fun setUp() {
        db = AppHarness.start(app)
    }

    @After
    fun tearDown() {
        AppHarness.stop()
    }

    private fun waitFor(condition: () -> Boolean) = AppHarness.waitFor(condition)

    @Test
    fun createIntentWithTaskIdOpensThatTask() {
        val entity = TaskEntity(title = "Water the plants", tagId = 1L)
        // The expected id is read from this same entity object after the insert has completed.
        // blockingAwait ensures the row exists before the activity starts.
        GlobalContext.get().koin.get<TaskRepository>().insertTask(Task(entity)).subscribeOn(Schedulers.io()).blockingAwait()

        val activity = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, entity.id, false))
            .setup().get()

        // Opening a task is a navigation step, so the test waits for the detail destination and
        // then reads the id from the arguments of the top back stack entry.
        waitFor { activity.navController.currentDestination?.id == R.id.taskDetailFragment }
        val arguments = activity.navController.backStack.last.arguments!!
        assertEquals(entity.id, arguments.getLong("taskId"))
    }

    @Test
    fun aLoggedInUserWithAnUnansweredSurveyIsOfferedTheQuestionnaire() {
        val server = AppHarness.startServer()
        // The app language and the JVM default locale are both process-wide, so they are saved
        // here and restored in finally after the switch to zh-TW.
        val language = LanguageManager.currentLanguage
        val locale = Locale.getDefault()
        LanguageManager.currentLanguage = SupportLanguage("zh", "TW")
        try {
            val preferences = GlobalContext.get().koin.get<PreferenceManager>()
            // A returning user: the onboarding (process-wide, perhaps left running by the launcher test) is over.
            preferences.putBoolean("is_on_boarding", false)
            OnboardingSceneManager.instance.endOnboarding()
            preferences.putBoolean("is_2019_fall_survey_enabled", true)
            val api = GlobalContext.get().koin.get<RetrofitClient>().api
            val form = UserCreateRestModel("Mia", "mia@example.org", null, null, "secret12", "secret12", null, "en")
            // Signs up against the server started above, then stores the returned session. Both
            // calls block, so the user is logged in before the activity is built.
            SessionManager.INSTANCE.fetchSession(api, preferences, api.signUp(UserWrapperRestModel(form)).blockingGet(), true).blockingGet()

            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // The button's visibility is only checked once the answered-survey state has loaded.
            waitFor { activity.viewModel.surveyAnsweredData.value != null }
            val button = activity.findViewById<View>(R.id.questionnaireIv)!!
            assertEquals(View.VISIBLE, button.visibility)
            button.performClick()
            waitFor { activity.supportFragmentManager.fragments.any { it is QuestionnaireDialog && it.view != null } }
            val dialog = activity.supportFragmentManager.fragments.first { it is QuestionnaireDialog }.requireView()
            // The labels are compared with the app's own string resources, not with literal text.
            assertEquals(app.getString(R.string.questionnaire_dialog_btn1), dialog.findViewById<TextView>(R.id.fillBtn)!!.text.toString())
            assertEquals(app.getString(R.string.questionnaire_dialog_btn2), dialog.findViewById<TextView>(R.id.neverShowTxt)!!.text.toString())
        } finally {
            // These steps run in finally, so a failed assertion cannot leave the switched
            // language, locale, session or running server to later tests.
            LanguageManager.currentLanguage = language
            Locale.setDefault(locale)
            SessionManager.logout(PreferenceManager(app))
            server.stop()
        }
    }

    @Test
    @Config(application = App::class)
    fun aReminderWithNotificationsOffAsksToTurnThemOn() {
        // Inserts a task with its reminder on. While notifications are enabled, no prompt must
        // follow.
        db.taskDao().insertSingle(TaskEntity(title = "Call mum", tagId = 1L, isRemindEnabled = true)).subscribeOn(Schedulers.io()).blockingGet()
        val on = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Nothing happens that could be waited for, so the test allows about one second (50 rounds
        // of waitFor plus a 20 ms sleep) before checking that no prompt was navigated to.
        repeat(50) { waitFor { true }; Thread.sleep(20) }
        assertNotEquals(R.id.requireNoficiationDialog, on.navController.currentDestination?.id)

        // Turning notifications off through the shadow NotificationManager is the only change
        // before the second activity is built.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val off = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { off.navController.currentDestination?.id == R.id.requireNoficiationDialog }
        waitFor { off.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.any { it is RequireNotificationDialog && it.view != null } }
        val dialog = off.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first { it is RequireNotificationDialog }
        dialog.requireView().findViewById<View>(R.id.setBtn)!!.performClick()
        // The set button must launch the per-app notification settings screen, which Robolectric
        // records as the next started activity.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(off).nextStartedActivity.action)
    }

    @Test
    fun aPremiumUserIsToldOfTheNewVersionOnStart() {
        val preferences = GlobalContext.get().koin.get<PreferenceManager>()
        preferences.putBoolean("is_on_boarding", false)
        OnboardingSceneManager.instance.endOnboarding()
        preferences.putBoolean("is_new_version_announcement_enabled", true)
        val unpaid = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Same fixed settling time as in the reminder test, since the check is that no dialog
        // appears.
        repeat(50) { waitFor { true }; Thread.sleep(20) }
        assertTrue(unpaid.supportFragmentManager.fragments.none { it is STInfoDialog })

        // The billing stand-in answers unpaid: the purchase is the test's own call.
        GlobalContext.get().koin.get<PremiumPurchaseManager>().premiumStatus.onNext(true)
        val premium = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { premium.supportFragmentManager.fragments.any { it is STInfoDialog && it.view != null } }
        val dialog = premium.supportFragmentManager.fragments.first { it is STInfoDialog } as STInfoDialog
        assertEquals(app.getString(R.string.dialog_v2_coming_soon_title), dialog.requireView().findViewById<TextView>(R.id.title)!!.text.toString())
        // Pressing the first button must record that the announcement was shown.
        dialog.buttonList[0].performClick()
        waitFor { preferences.getBoolean("is_new_version_announcement_shown", false) }
    }

    @Test
    fun theStartUpAndNetworkDialogsShowTheirTexts() {
        // A plain FragmentActivity hosts these dialogs, so none of MainActivity's start-up logic
        // runs.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // mapOf keeps insertion order, so the dialogs are shown one at a time in this order. Each
        // maps to the string resources its views must contain.
        val expected = mapOf(
            NetworkIssueDialog() to listOf(R.string.dialog_network_inavailable),
            QuestionnaireThankDialog() to listOf(R.string.questionnaire_done_dialog_title, R.string.questionnaire_done_dialog_subtitle),
            RequireNotificationDialog() to listOf(R.string.dialog_remind_set),
            XmasDialog() to listOf(R.string.dialog_2019_xmas_title, R.string.dialog_2019_xmas_context))
        for ((dialog, texts) in expected) {
            dialog.show(activity.supportFragmentManager, null)
            waitFor { dialog.view != null }
            val shown = texts(dialog.requireView())
            // containsAll allows a dialog to show other texts as well. On failure, the message
            // lists every text that was found.
            assertTrue(shown.toString(), shown.containsAll(texts.map { app.getString(it) }))
            // Each dialog is dismissed before the next one is shown on the same fragment manager.
            dialog.dismiss()
        }
    }

    /**
     * Collects the text of every TextView under view, depth-first; buttons count because they are
     * TextViews. Any other view contributes nothing, so a view tree with no text yields an empty
     * list.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
