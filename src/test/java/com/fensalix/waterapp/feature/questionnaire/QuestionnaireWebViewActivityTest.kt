/*
 * Checks how the questionnaire web view handles URLs when it runs under the App class, with the
 * local server and bucket running. A request for another page of the survey is left to the web
 * view and keeps the activity open. The exit URL is taken over: the activity stores -1 as
 * questionnaire_state, sets RESULT_OK and finishes.
 */
package com.fensalix.waterapp.feature.questionnaire

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.core.PreferenceManager
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.app.App
import com.fensalix.waterapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class QuestionnaireWebViewActivityTest {
    @After
    fun tearDown() {
        // Stops Koin so the next test can start its own graph.
        stopKoin()
    }

    /**
     * A minimal request for the given URL: main frame, GET, a user gesture, no redirect and no
     * headers.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    @Config(application = App::class)
    fun exitUrlMarksTheQuestionnaireDoneAndClosesWithOk() {
        val server = AppHarness.startServer()
        val bucket = AppHarness.startBucket()
        val intent = Intent(RuntimeEnvironment.getApplication(), QuestionnaireWebViewActivity::class.java)
            .putExtra("url", "https://survey.invalid/s/1")
        val activity = Robolectric.buildActivity(QuestionnaireWebViewActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webView)
        // The client is taken from the shadow, so its override decisions can be called directly
        // without loading any page.
        val client = shadowOf(webView).webViewClient

        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://survey.invalid/s/1/page2")))
        assertFalse(activity.isFinishing)
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://survey.invalid/exit")))

        // With 0 as the default, a missing write fails this check.
        assertEquals(-1, PreferenceManager(activity).getInt("questionnaire_state", 0))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
        server.stop()
        bucket.stop()
    }
}
