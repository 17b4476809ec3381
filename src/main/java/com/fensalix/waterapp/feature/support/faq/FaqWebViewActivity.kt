/*
 * Shows a help-center web page whose address comes from the navigation arguments, and reacts to
 * the view's callbacks. onCreate first sets the view's listener, config and style and gives it a
 * HelpCenterWebController. It then loads the page with query parameters read back from that
 * config. The close action opens an identified Intercom session for a logged-in user once the
 * server returns the user's hash; with no login, or if the request fails, it offers an e-mail
 * chooser. Pending requests are held in a CompositeDisposable that onDestroy disposes.
 */
package com.fensalix.waterapp.feature.support.faq

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.navigation.navArgs
import app.core.BaseActivity
import app.core.AppSettings
import app.core.HelpCenterPresenter
import app.core.HelpCenterWebController
import app.core.IntercomSupport
import app.core.SessionManager
import app.core.toLanguage
import com.fensalix.waterapp.R
import app.core.RetrofitClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import kotlinx.android.synthetic.main.activity_faq_web_view.*
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import fensalix.utils.sthelpcenter.HelpCenterView

class FaqWebViewActivity : BaseActivity(), HelpCenterView.Listener {

    private val faqWebViewActivityArgs by navArgs<FaqWebViewActivityArgs>()
    private val featureFlags: AppSettings = get()
    private val compositeDisposable = CompositeDisposable()
    private val retrofitClient: RetrofitClient by inject()

    override fun onCloseClick() {
        if (SessionManager.isLoggedIn()) {
            val user = SessionManager.getUser()
            // The hash request runs on the io scheduler, and both callbacks are delivered on the
            // main thread.
            val disposable = retrofitClient.api
                .getIntercomHash(user.userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    IntercomSupport.loginIdentifiedUser(user.userId, user.name, user.email, it.hash)
                }, {
                    // Fall back to e-mail when the chat identity cannot be fetched
                    val intent = Intent(Intent.ACTION_SENDTO)
                    intent.type = "message/rfc822"
                    intent.data = Uri.parse("mailto:support@helpdesk.example")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(Intent.createChooser(intent, getString(R.string.general_send_email)))
                })
            // Tracked so onDestroy can dispose it, which drops the callbacks if the activity is
            // gone before the reply arrives.
            compositeDisposable.add(disposable)
        } else {
            // Logged-out users have no id to fetch a hash for, so they go straight to the e-mail
            // chooser.
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.type = "message/rfc822"
            intent.data = Uri.parse("mailto:" + "support@helpdesk.example")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(Intent.createChooser(intent, getString(R.string.general_send_email)))
        }
    }

    override fun onBackClick() {
        finish()
    }

    override fun onUrlNavigation(url: String) {
        // Links leaving the help center open in whatever app handles ACTION_VIEW for that URI.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faq_web_view)
        val helpCenterView = helpCenter
        val titleStr = getString(R.string.settings_faq)
        val languageStr = featureFlags.language.toLanguage()
        // Both operands are the same literal, so this is always true and the platform parameter
        // below resolves to android_google_play.
        val isGooglePlay: Boolean = "global" == "global"

        val navigationBarColor = ContextCompat.getColor(this, R.color.waterColor)
        val helpCenterStyle = HelpCenterView.Style(navigationBarColor, 0, 0, 0, 0, 30)
        val config = HelpCenterView.Config(
            "https://faq.helpdesk.example/",
            "WaterDo",
            languageStr,
            true,
            false,
            isGooglePlay,
            helpCenterStyle
        )

        // Attach listener, config and style, then bind the title and the web view
        helpCenterView.listener = this
        helpCenterView.config = config
        helpCenterView.setupStyle(helpCenterStyle)
        val titleView: TextView = helpCenterView.findViewById<AppCompatTextView>(R.id.text_title)!!
        titleView.text = titleStr
        val webView = helpCenterView.findViewById<WebView>(R.id.webview_faq)
        helpCenterView.helpCenter = HelpCenterWebController(
            webView,
            config.baseUrl,
            HelpCenterPresenter(helpCenterView, titleStr, this)
        )

        // Load the requested page with the help center query parameters
        val loadView = helpCenter
        val url = faqWebViewActivityArgs.url
        // loadView is the same synthetic view as helpCenterView, so the config set above passes
        // this check; a null config would throw IllegalArgumentException.
        require(loadView.config != null) { "Call setup() first." }
        val controller = loadView.helpCenter
        val loadConfig = loadView.config!!
        val platform = if (loadConfig.isGooglePlayAndroid) "android_google_play" else "android_others"
        // Example: with language "EN" the suffix is
        // ?nav=<jailedNavigation>&app=true&platform=android_google_play&language=en&dark=<prefersDarkMode>,
        // appended to the argument URL as is. Locale.ENGLISH keeps the lowercasing independent of
        // the device locale.
        val query = "?nav=${loadConfig.jailedNavigation}" +
                "&app=true" +
                "&platform=$platform" +
                "&language=${loadConfig.language.lowercase(Locale.ENGLISH)}" +
                "&dark=${loadConfig.prefersDarkMode}"
        controller.load(url + query)
    }

    override fun onDestroy() {
        // Disposing before super cancels any pending hash request, so its callbacks never run
        // against a destroyed activity.
        compositeDisposable.dispose()
        super.onDestroy()
    }
}
