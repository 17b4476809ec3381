package com.fensalix.waterapp.feature.setting.account

import android.app.AlertDialog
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
import app.core.PreferenceManager
import app.core.RetrofitClient
import app.core.SessionManager
import com.facebook.drawee.backends.pipeline.Fresco
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.R
import com.fensalix.waterapp.api.model.LoginBodyRestModel
import com.fensalix.waterapp.feature.setting.LoginDialog
import com.fensalix.waterapp.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class AccountDialogsTest {
    private lateinit var server: StubServer
    private lateinit var preferences: PreferenceManager
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        server = AppHarness.startServer()
        AppHarness.startKoin(RuntimeEnvironment.getApplication())
        preferences = GlobalContext.get().koin.get()
        Fresco.initialize(RuntimeEnvironment.getApplication())
        SessionManager.stateSubject.onNext(SessionManager.SessionState.LoggedOut.INSTANCE)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun <T : Fragment> show(fragment: T): T {
        if (fragment is DialogFragment) {
            fragment.show(activity.supportFragmentManager, null)
        } else {
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        }
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(condition())
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun type(dialog: Fragment, id: Int, text: String) {
        dialog.requireView().findViewById<EditText>(id)!!.setText(text)
    }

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
        waitUntil { SessionManager.isLoggedIn() && !signUp.isAdded }
        assertTrue((SessionManager.stateSubject.value as SessionManager.SessionState.LoggedIn).isNewRegistration)
        SessionManager.logout(preferences)

        val login = logIn("mia@example.org", "secret12")
        waitUntil { SessionManager.isLoggedIn() && !login.isAdded }
        assertEquals("Mia", preferences.getString("user_name", null))
        assertFalse((SessionManager.stateSubject.value as SessionManager.SessionState.LoggedIn).isNewRegistration)

        val account = show(AccountFragment())
        assertEquals("Mia", account.requireView().findViewById<TextView>(R.id.userNameTiv)!!.text.toString())
    }

    @Test
    fun aWrongPasswordShowsTheErrorAndStoresNothing() {
        signUp("Mia", "mia@example.org")
        waitUntil { SessionManager.isLoggedIn() }
        SessionManager.logout(preferences)

        val login = logIn("mia@example.org", "wrong-password1")
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }

        assertEquals(activity.getString(R.string.error_403_wrong_password),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).message.toString())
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
        waitUntil { !dialog.isAdded }

        assertEquals("mia@new.example.org", preferences.getString("user_email", null))
        val api = GlobalContext.get().koin.get<RetrofitClient>().api
        api.login(LoginBodyRestModel("mia@new.example.org", "secret12")).blockingGet()
        assertEquals(404, (runCatching { api.login(LoginBodyRestModel("mia@example.org", "secret12")).blockingGet() }
            .exceptionOrNull() as HttpException).code())
    }

    @Test
    fun eachRowOpensItsDialog() {
        signUp("Mia", "mia@example.org")
        waitUntil { SessionManager.isLoggedIn() }
        val host = AppHarness.navHost(R.id.accountFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val rows = listOf(R.id.passwordLo to R.id.changePasswordDialog, R.id.emailLo to R.id.changeEmailDialog, R.id.clearLo to R.id.clearHistoryDialog)
        for ((row, dialog) in rows) {
            host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(row)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(dialog, host.navController.currentDestination!!.id)
            host.navController.popBackStack()
        }
    }

    @Test
    fun logoutClearsTheStoredToken() {
        signUp("Mia", "mia@example.org")
        waitUntil { SessionManager.isLoggedIn() }
        assertTrue(preferences.getString("user_token", null) != null)

        val account = show(AccountFragment())
        Navigation.setViewNavController(account.requireView(), NavController(activity))
        account.requireView().findViewById<View>(R.id.logoutLo)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(preferences.getString("user_token", null))
        assertFalse(SessionManager.isLoggedIn())
        assertEquals("", account.requireView().findViewById<TextView>(R.id.userNameTiv)!!.text.toString())
    }

    @Test
    fun anEmptyEmailIsRefusedByTheSignUpCheck() {
        val dialog = signUp("Mia", "")
        shadowOf(Looper.getMainLooper()).idle()

        val message = dialog.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        assertTrue(texts(message.requireDialog().window!!.decorView).contains(activity.getString(R.string.account_invalid_email)))
        assertTrue(dialog.isAdded)
        assertFalse(SessionManager.isLoggedIn())
        assertEquals(404, (runCatching {
            GlobalContext.get().koin.get<RetrofitClient>().api.login(LoginBodyRestModel("", "secret12")).blockingGet()
        }.exceptionOrNull() as HttpException).code())
    }
}
