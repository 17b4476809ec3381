package app.core

import com.fensalix.waterapp.api.model.ChangeEmailBodyRestModel
import com.fensalix.waterapp.api.model.LoginBodyRestModel
import com.fensalix.waterapp.api.model.UserCreateRestModel
import com.fensalix.waterapp.api.model.UserWrapperRestModel
import com.fensalix.waterapp.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class SessionManagerTest {
    private lateinit var server: StubServer
    private lateinit var preferences: PreferenceManager
    private lateinit var api: Api

    @Before
    fun setUp() {
        server = StubServer.start(0)
        System.setProperty(RetrofitClient.KEY_API_URL, server.apiUrl())
        System.setProperty(RetrofitClient.KEY_CDN_URL, server.cdnUrl())
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(listOf(CoreModule.module, NetworkModule.module))
        }
        preferences = GlobalContext.get().koin.get()
        api = GlobalContext.get().koin.get<RetrofitClient>().api
        SessionManager.stateSubject.onNext(SessionManager.SessionState.LoggedOut.INSTANCE)
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun signUp(): User {
        val form = UserCreateRestModel("Mia", "mia@example.org", null, null, "secret12", "secret12", null, "en")
        return api.signUp(UserWrapperRestModel(form)).flatMap(SignUpResultMapper<Any>(api, preferences)).blockingGet()
    }

    private fun logIn(password: String): User =
        api.login(LoginBodyRestModel("mia@example.org", password))
            .flatMap { SessionManager.INSTANCE.fetchSession(api, preferences, it, false) }
            .blockingGet()

    @Test
    fun signUpThenLogInStoresAndPublishesTheUser() {
        signUp()
        assertTrue((SessionManager.stateSubject.value as SessionManager.SessionState.LoggedIn).isNewRegistration)
        SessionManager.logout(preferences)

        val user = logIn("secret12")

        assertEquals("Mia", user.name)
        assertEquals("Mia", preferences.getString("user_name", null))
        assertEquals(user.token, preferences.getString("user_token", null))
        val state = SessionManager.stateSubject.value as SessionManager.SessionState.LoggedIn
        assertEquals("Mia", state.user.name)
        assertFalse(state.isNewRegistration)
        assertEquals("mia@example.org", SessionManager.getUser().email)
    }

    @Test
    fun aWrongPasswordStoresNothing() {
        signUp()
        SessionManager.logout(preferences)
        try {
            logIn("wrong123")
            fail("a wrong password logged in")
        } catch (e: HttpException) {
            assertEquals(401, e.code())
        }
        assertNull(preferences.get("user_token"))
        assertNull(preferences.get("user_name"))
        assertFalse(SessionManager.isLoggedIn())
    }

    @Test
    fun changingTheEmailChangesItOnTheServer() {
        val user = signUp()
        api.changeEmail(ChangeEmailBodyRestModel("mia@example.com", "secret12"))
            .flatMapCompletable(SaveEmailFunction<Any>(preferences, "mia@example.com"))
            .blockingAwait()

        assertEquals("mia@example.com", api.getUser(user.userId).blockingGet().email)
        assertEquals("mia@example.com", preferences.getString("user_email", null))
    }

    @Test
    fun logoutClearsTheTokenAndPublishesLoggedOut() {
        signUp()
        SessionManager.logout(preferences)

        assertNull(preferences.get("user_token"))
        assertSame(SessionManager.SessionState.LoggedOut.INSTANCE, SessionManager.stateSubject.value)
    }
}
