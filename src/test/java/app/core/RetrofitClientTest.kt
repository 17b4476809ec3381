/*
 * Runs RetrofitClient against a StubServer started by AppHarness, which puts the server's API and
 * CDN URLs in system properties before the client is built. Koin holds only the test's
 * PreferenceManager, and requests change with what is written there, the user token and id or the
 * deprecated build markers, so each test steers the client by writing preferences. Four of its
 * APIs are used: api for account calls, restApi and cdnApi for content lists, and configApi for
 * constants.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.api.model.LoginBodyRestModel
import com.fensalix.waterapp.api.model.UserCreateRestModel
import com.fensalix.waterapp.api.model.UserWrapperRestModel
import com.fensalix.waterapp.app.InvalidClientVersionException
import com.fensalix.waterapp.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class RetrofitClientTest {
    private lateinit var server: StubServer
    private lateinit var context: Context
    private lateinit var preferences: PreferenceManager
    private lateinit var client: RetrofitClient

    @Before
    fun setUp() {
        server = AppHarness.startServer()
        context = RuntimeEnvironment.getApplication()
        preferences = PreferenceManager(context)
        startKoin { modules(module { single { preferences } }) }
        // Built after startServer has set the URL properties and Koin holds the preferences.
        client = RetrofitClient(context)
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun signUpThenLoginGivesTheTokenThatAuthorizesRequests() {
        val form = UserCreateRestModel("Mia", "mia@example.org", null, null, "secret12", "secret12", null, "en")
        val signedUp = client.api.signUp(UserWrapperRestModel(form)).blockingGet()
        val loggedIn = client.api.login(LoginBodyRestModel("mia@example.org", "secret12")).blockingGet()
        assertEquals(signedUp.id, loggedIn.id)
        // Before a token is stored, getUser must fail with 401; if it answers, fail() throws an
        // AssertionError, which the HttpException catch does not swallow.
        try {
            client.api.getUser(loggedIn.id).blockingGet()
            fail("a request without a token was answered")
        } catch (e: HttpException) {
            assertEquals(401, e.code())
        }
        // Writing the token and user id to the preferences is all it takes to authorize the next
        // request; the same client is reused.
        preferences.set("user_token", loggedIn.token)
        preferences.set("user_id", loggedIn.id)
        assertEquals("mia@example.org", client.api.getUser(loggedIn.id).blockingGet().email)
    }

    @Test
    fun aDeprecatedBuildIsBlockedExceptForConstants() {
        // With these two markers set, content calls are expected to throw
        // InvalidClientVersionException without reaching the server, while configApi still
        // answers.
        preferences.set(com.fensalix.waterapp.api.model.Constant.KEY_DEPRECATED_BUILD, "80")
        preferences.set(com.fensalix.waterapp.api.model.Constant.KEY_DEPRECATED_TIMESTAMP, "1000")
        val broadcasts = ArrayList<Intent>()
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                broadcasts.add(intent)
            }
        }, IntentFilter("action_show_update_dialog"))
        // The empty catch is the passing path; any other exception fails the test.
        try {
            client.restApi.getAllLocations().blockingGet()
            fail("a deprecated build reached the server")
        } catch (e: InvalidClientVersionException) {
        }
        // The update-dialog broadcast goes through the main looper, so it is idled before
        // counting; one blocked call must give exactly one broadcast.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, broadcasts.size)
        // Constants still come back for a blocked build, including the minimum version key.
        assertTrue(client.configApi.getConstants().blockingGet().any { it.key == "android_min_sdk_version" })
    }

    @Test
    fun gzipContentListsReadAsThePlainOnes() {
        val locations = client.cdnApi.getAllLocationsInGzip().blockingGet()
        // Each gzip endpoint must decode to a list equal to what its plain endpoint returns.
        assertEquals(client.restApi.getAllLocations().blockingGet(), locations)
        assertEquals(client.cdnApi.getAllCharacters().blockingGet(), client.cdnApi.getAllCharactersInGzip().blockingGet())
        // Asset URLs in the content point at the stub's /files/ path on the port it picked, so
        // they resolve to the same local server.
        assertTrue(locations[0].atlasImageUrl.startsWith("http://localhost:" + server.port() + "/files/"))
    }
}
