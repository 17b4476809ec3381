/*
 * Drives the account dialogs and screens under Robolectric against a stub server, checking that
 * sign-up, log-in, log-out, renaming, email change, password reset and the under-13 age check
 * reach both the server and local state. Each test starts a fresh stub server and Koin graph,
 * resets the shared session state to logged out, and hosts fragments in a bare themed activity.
 * Helpers show a fragment, type into fields, click buttons, and then poll with waitUntil, because
 * network replies arrive off the main thread and are only delivered when the main looper is idled.
 * Mail the stub server prints, such as reset tokens and age codes, is captured from standard
 * output and parsed with regular expressions.
 */
package com.fensalix.waterapp.feature.setting.account

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.core.PremiumPurchaseManager
import app.core.PreferenceManager
import app.core.RetrofitClient
import app.core.SessionManager
import com.facebook.drawee.backends.pipeline.Fresco
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.R
import com.fensalix.waterapp.api.model.LoginBodyRestModel
import com.fensalix.waterapp.feature.setting.ForgetPasswordDialog
import com.fensalix.waterapp.feature.setting.LoginDialog
import com.fensalix.waterapp.feature.setting.SettingFragment
import com.fensalix.waterapp.feature.sync.DataSyncService
import com.fensalix.waterapp.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.joda.time.LocalDate
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import retrofit2.HttpException
import java.io.ByteArrayOutputStream
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
class AccountDialogsTest {
    /**
     * Stub backend for the test; it is started in setUp and stopped in tearDown, so each test
     * begins with no registered users.
     */
    private lateinit var server: StubServer
    /**
     * Taken from the Koin graph so that the tests read the same stored values (token, name, email)
     * that the code under test writes.
     */
    private lateinit var preferences: PreferenceManager
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        // The server is started before Koin, so the graph is built while the server is already
        // running.
        server = AppHarness.startServer()
        AppHarness.startKoin(RuntimeEnvironment.getApplication())
        // Must come after startKoin, since it resolves from the global Koin context.
        preferences = GlobalContext.get().koin.get()
        // Fresco's drawee views cannot be inflated until Fresco is initialized, so this must run
        // before any fragment is shown.
        Fresco.initialize(RuntimeEnvironment.getApplication())
        // SessionManager's subject outlives a single test, so it is forced back to logged out;
        // otherwise a session left by an earlier test would leak into this one.
        SessionManager.stateSubject.onNext(SessionManager.SessionState.LoggedOut.INSTANCE)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
    }

    @After
    fun tearDown() {
        // Stops Koin so that the next test's startKoin does not fail on an already started global
        // context.
        stopKoin()
        server.stop()
    }

    /**
     * Shows a dialog through its own show(), or adds a plain fragment with commitNow, then idles
     * the main looper so pending transactions and view creation finish before the caller touches
     * requireView().
     */
    private fun <T : Fragment> show(fragment: T): T {
        if (fragment is DialogFragment) {
            fragment.show(activity.supportFragmentManager, null)
        } else {
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        }
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    /**
     * Polls the condition for up to 5000 ms, sleeping 20 ms between checks and idling the main
     * looper each time so that results posted from background threads get delivered. The final
     * assertTrue fails the test if the deadline passes first.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(condition())
    }

    /**
     * Collects the text of every TextView in the subtree, recursing depth-first through
     * ViewGroups. Buttons and EditTexts count as TextViews, so their text is included too; any
     * other view contributes nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun type(dialog: Fragment, id: Int, text: String) {
        // The !! makes a missing id fail at once instead of silently typing nowhere.
        dialog.requireView().findViewById<EditText>(id)!!.setText(text)
    }

    /**
     * Fills in every sign-up field, ticks the agreement box and presses sign up, then returns at
     * once without waiting for the request. Both password fields get the same value, so only the
     * name and email vary.
     */
    private fun signUp(name: String, email: String): SignUpDialog {
        val dialog = show(SignUpDialog())
        type(dialog, R.id.userNameEdt, name)
        type(dialog, R.id.emailEdt, email)
        type(dialog, R.id.passwordEdt, "secret12")
        type(dialog, R.id.passwordAgainEdt, "secret12")
        dialog.requireView().findViewById<CheckBox>(R.id.agreementCkbx)!!.isChecked = true
        dialog.requireView().findViewById<View>(R.id.signUpBtn)!!.performClick()
        return dialog
    }

    /** What the replacement server prints (the mail it sends) while the block runs. */
    private fun printedBy(block: () -> Unit): String {
        val out = System.out
        val printed = ByteArrayOutputStream()
        // Autoflush is on, so each println reaches the buffer right away and the text can be read
        // as soon as the block returns.
        System.setOut(PrintStream(printed, true))
        try {
            block()
        } finally {
            // Restored in finally, so a failing assertion inside the block cannot leave standard
            // output redirected for later tests.
            System.setOut(out)
        }
        return printed.toString()
    }

    /**
     * Like signUp, this only presses the button; callers wait for the outcome themselves.
     */
    private fun logIn(email: String, password: String): LoginDialog {
        val dialog = show(LoginDialog())
        type(dialog, R.id.emailEdt, email)
        type(dialog, R.id.passwordEdt, password)
        dialog.requireView().findViewById<View>(R.id.loginBtn)!!.performClick()
        return dialog
    }

    @Test
    fun signUpThenLogInShowsTheNameOnTheAccountScreen() {
        val signUp = signUp("Mia", "mia@example.org")
        // The dialog removing itself and the session turning LoggedIn together mark that sign-up
        // has finished.
        waitUntil { SessionManager.isLoggedIn() && !signUp.isAdded }
        // After a sign-up, the LoggedIn state carries isNewRegistration true; the log-in below
        // must yield false.
        assertTrue((SessionManager.stateSubject.value as SessionManager.SessionState.LoggedIn).isNewRegistration)
        SessionManager.logout(preferences)

        val login = logIn("mia@example.org", "secret12")
        waitUntil { SessionManager.isLoggedIn() && !login.isAdded }
        // The name is expected in preferences under "user_name" once the log-in has finished.
        assertEquals("Mia", preferences.getString("user_name", null))
        assertFalse((SessionManager.stateSubject.value as SessionManager.SessionState.LoggedIn).isNewRegistration)

        // The account screen is shown only after the log-in, so it reads the stored name when its
        // view is created.
        val account = show(AccountFragment())
        assertEquals("Mia", account.requireView().findViewById<TextView>(R.id.userNameTiv)!!.text.toString())
    }

    @Test
    fun aWrongPasswordShowsTheErrorAndStoresNothing() {
        signUp("Mia", "mia@example.org")
        waitUntil { SessionManager.isLoggedIn() }
        SessionManager.logout(preferences)

        val login = logIn("mia@example.org", "wrong-password1")
        // The wrong password makes the server reject the request, and the error is shown as a
        // platform AlertDialog, which is why the shadow's latest alert dialog is polled.
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }

        assertEquals(activity.getString(R.string.error_403_wrong_password),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).message.toString())
        // On failure the log-in dialog stays open and no token is written.
        assertTrue(login.isAdded)
        assertFalse(SessionManager.isLoggedIn())
        assertNull(preferences.getString("user_token", null))
    }

    @Test
    fun changingTheEmailChangesItOnTheServer() {
        signUp("Mia", "mia@example.org")
        waitUntil { SessionManager.isLoggedIn() }

        val dialog = show(ChangeEmailDialog())
        type(dialog, R.id.emailEdt, "mia@new.example.org")
        type(dialog, R.id.passwordEdt, "secret12")
        dialog.requireView().findViewById<View>(R.id.changeBtn)!!.performClick()
        // The dialog removing itself signals that the change succeeded.
        waitUntil { !dialog.isAdded }

        assertEquals("mia@new.example.org", preferences.getString("user_email", null))
        val api = GlobalContext.get().koin.get<RetrofitClient>().api
        // blockingGet throws on an error response, so this line passing proves the new email now
        // logs in.
        api.login(LoginBodyRestModel("mia@new.example.org", "secret12")).blockingGet()
        // The old email no longer matches any account, so the stub answers 404.
        assertEquals(404, (runCatching { api.login(LoginBodyRestModel("mia@example.org", "secret12")).blockingGet() }
            .exceptionOrNull() as HttpException).code())
    }

    @Test
    fun eachRowOpensItsDialog() {
        signUp("Mia", "mia@example.org")
        waitUntil { SessionManager.isLoggedIn() }
        // Starts the app's navigation host with the account screen as its start destination, so a
        // row click really navigates.
        val host = AppHarness.navHost(R.id.accountFragment)
        shadowOf(Looper.getMainLooper()).idle()
        // Pairs each row on the account screen with the navigation destination id its click must
        // reach.
        val rows = listOf(R.id.userNameLo to R.id.changeNameDialog, R.id.passwordLo to R.id.changePasswordDialog, R.id.emailLo to R.id.changeEmailDialog, R.id.clearLo to R.id.clearHistoryDialog)
        for ((row, dialog) in rows) {
            // primaryNavigationFragment is the destination currently shown, which is the account
            // screen again after each pop.
            host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(row)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(dialog, host.navController.currentDestination!!.id)
            // Popping returns to the account screen, so the next row is clicked on a fresh,
            // top-level account view.
            host.navController.popBackStack()
        }
    }

    @Test
    fun logoutClearsTheStoredToken() {
        signUp("Mia", "mia@example.org")
        waitUntil { SessionManager.isLoggedIn() }
        assertTrue(preferences.getString("user_token", null) != null)

        val account = show(AccountFragment())
        // The fragment is added outside any NavHost here, so a NavController is attached to its
        // view directly so that navigation lookups from the view find one.
        Navigation.setViewNavController(account.requireView(), NavController(activity))
        account.requireView().findViewById<View>(R.id.logoutLo)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(preferences.getString("user_token", null))
        assertFalse(SessionManager.isLoggedIn())
        // After log-out the name label is emptied as well as the token.
        assertEquals("", account.requireView().findViewById<TextView>(R.id.userNameTiv)!!.text.toString())
    }

    @Test
    fun anEmptyEmailIsRefusedByTheSignUpCheck() {
        // The email is left empty; the check rejects it before any request is sent.
        val dialog = signUp("Mia", "")
        shadowOf(Looper.getMainLooper()).idle()

        // The error appears as a single child DialogFragment of the sign-up dialog, not as an
        // AlertDialog.
        val message = dialog.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        assertTrue(texts(message.requireDialog().window!!.decorView).contains(activity.getString(R.string.account_invalid_email)))
        assertTrue(dialog.isAdded)
        assertFalse(SessionManager.isLoggedIn())
        // A 404 for an empty email proves that no account was created with it on the server.
        assertEquals(404, (runCatching {
            GlobalContext.get().koin.get<RetrofitClient>().api.login(LoginBodyRestModel("", "secret12")).blockingGet()
        }.exceptionOrNull() as HttpException).code())
    }

    @Test
    fun changingTheNameAndAForgottenPasswordReachTheServer() {
        signUp("Mia", "mia@example.org")
        waitUntil { SessionManager.isLoggedIn() }
        // The dialog reads its starting name from the "name" argument.
        val rename = show(ChangeNameDialog().apply { arguments = Bundle().apply { putString("name", "Mia") } })
        type(rename, R.id.userNameEdt, "Mia Brook")
        rename.requireView().findViewById<View>(R.id.changeBtn)!!.performClick()
        waitUntil { !rename.isAdded }
        val api = GlobalContext.get().koin.get<RetrofitClient>().api
        // Reads the name back from the server, proving the rename was sent rather than only stored
        // locally.
        assertEquals("Mia Brook", api.getUser(SessionManager.getUser().userId).blockingGet().name)
        SessionManager.logout(preferences)

        // The forgotten-password link opens its dialog in the activity's fragment manager, where
        // it is looked up next.
        show(LoginDialog()).requireView().findViewById<View>(R.id.forgetTxt)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val forget = activity.supportFragmentManager.fragments.filterIsInstance<ForgetPasswordDialog>().single()
        type(forget, R.id.emailEdt, "mia@example.org")
        val mail = printedBy {
            forget.requireView().findViewById<View>(R.id.sendBtn)!!.performClick()
            // Sending is finished once the second step (token and new password fields) becomes
            // visible; only the output printed during this wait is searched for the token.
            waitUntil { forget.requireView().findViewById<View>(R.id.secondLo)!!.visibility == View.VISIBLE }
        }
        // Takes the token from the stub's printed reset mail, matching everything up to the first
        // whitespace.
        type(forget, R.id.tokenEdt, Regex("Password reset token for mia@example.org: (\\S+)").find(mail)!!.groupValues[1])
        type(forget, R.id.newPasswordEdt, "river2026z")
        type(forget, R.id.againPasswordEdt, "river2026z")
        forget.requireView().findViewById<View>(R.id.resetBtn)!!.performClick()
        waitUntil { !forget.isAdded }
        // Logging in with the new password succeeds only if the reset reached the server.
        api.login(LoginBodyRestModel("mia@example.org", "river2026z")).blockingGet()
    }

    @Test
    fun anUnder13SignUpFromTheSettingsNeedsTheMailedCodeAndStartsTheSync() {
        // The age screen is switched on both on the server and in preferences, since the app reads
        // the stored copy.
        server.putConstant("is_age_screen_enabled", "true")
        // As the cloud config stores the server's constant.
        preferences.putString("is_age_screen_enabled", "true")
        // Premium is set to true before the settings screen is created, so the screen starts with
        // that status.
        GlobalContext.get().koin.get<PremiumPurchaseManager>().premiumStatus.onNext(true)
        val settings = show(SettingFragment())
        settings.requireView().findViewById<View>(R.id.signUpBtn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The settings screen opens the sign-up form as one of its own child fragments.
        val form = settings.childFragmentManager.fragments.filterIsInstance<SignUpDialog>().single()
        type(form, R.id.userNameEdt, "Kid")
        type(form, R.id.emailEdt, "kid@example.org")
        type(form, R.id.passwordEdt, "secret12")
        type(form, R.id.passwordAgainEdt, "secret12")
        form.requireView().findViewById<CheckBox>(R.id.agreementCkbx)!!.isChecked = true
        form.requireView().findViewById<View>(R.id.birthdayEdt)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A birthday nine years ago makes the user younger than 13. Joda months count from 1 and
        // DatePickerDialog months from 0, hence monthOfYear - 1; for example, May 14 becomes
        // updateDate(year, 4, 14).
        val kid = LocalDate.now().minusYears(9)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(kid.year, kid.monthOfYear - 1, kid.dayOfMonth) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val mail = printedBy {
            form.requireView().findViewById<View>(R.id.signUpBtn)!!.performClick()
            // An under-13 sign-up does not create the account; it makes the server mail a code and
            // opens the code dialog instead.
            waitUntil { settings.childFragmentManager.fragments.any { it is AgeScreenCodeDialog } }
        }
        val codeDialog = settings.childFragmentManager.fragments.filterIsInstance<AgeScreenCodeDialog>().single()

        // A made-up code is tried first to check that it is refused with the wrong-code message.
        type(codeDialog, R.id.codeEdt, "nope00")
        codeDialog.requireView().findViewById<View>(R.id.unlockBtn)!!.performClick()
        waitUntil { codeDialog.childFragmentManager.fragments.any { it is DialogFragment } }
        val message = codeDialog.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        assertTrue(texts(message.requireDialog().window!!.decorView).contains(activity.getString(R.string.dialog_wrong_code)))
        // Dismissed so the only child dialog left is gone before the real code is tried.
        message.dismiss()

        // The real code is taken from the printed mail, matching word characters only.
        type(codeDialog, R.id.codeEdt, Regex("Age screen code for kid@example.org: (\\w+)").find(mail)!!.groupValues[1])
        codeDialog.requireView().findViewById<View>(R.id.unlockBtn)!!.performClick()
        // A correct code closes the code dialog and brings back a sign-up form that keeps the
        // entered email.
        waitUntil { !codeDialog.isAdded && settings.childFragmentManager.fragments.any { it is SignUpDialog } }
        val verified = settings.childFragmentManager.fragments.filterIsInstance<SignUpDialog>().single()
        assertEquals("kid@example.org", verified.requireView().findViewById<EditText>(R.id.emailEdt)!!.text.toString())
        type(verified, R.id.passwordEdt, "secret12")
        type(verified, R.id.passwordAgainEdt, "secret12")
        verified.requireView().findViewById<CheckBox>(R.id.agreementCkbx)!!.isChecked = true
        verified.requireView().findViewById<View>(R.id.signUpBtn)!!.performClick()
        // The passwords and agreement are filled in again before the final submit.
        waitUntil { SessionManager.isLoggedIn() && !verified.isAdded }

        assertEquals("Kid", GlobalContext.get().koin.get<RetrofitClient>().api.getUser(SessionManager.getUser().userId).blockingGet().name)
        // Finishing the sign-up also starts the data sync service, which Robolectric records as a
        // started service.
        assertTrue(shadowOf(activity.application).allStartedServices.any { it.component?.className == DataSyncService::class.java.name })
    }
}
