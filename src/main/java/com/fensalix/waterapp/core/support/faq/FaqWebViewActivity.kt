/*
 * Shows a help-center FAQ screen in a themed Compose activity and serves as that screen's
 * listener. onCreate resolves a FaqUrlProvider from Koin and passes it, with this activity as
 * listener, to FaqScreen. The listener methods finish the activity, open a link in another app
 * through ACTION_VIEW, or start a SupportLauncher also resolved from Koin.
 */
package com.fensalix.waterapp.core.support.faq

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import common.AppTheme
import common.FaqUrlProvider
import common.SupportLauncher
import common.configureWindow
import org.koin.android.ext.android.get
import fensalix.utils.sthelpcenter.HelpCenterView

class FaqWebViewActivity : AppCompatActivity(), HelpCenterView.Listener {
    override fun onContactSupport() {
        get<SupportLauncher>().start()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureWindow(this, true)

        val url: FaqUrlProvider = get()
        setContent {
            AppTheme {
                FaqScreen(
                    faqUrl = url,
                    listener = this@FaqWebViewActivity
                )
            }
        }
    }

    override fun onClose() {
        finish()
    }

    override fun onOpenUrl(url: String) {
        // startActivity throws ActivityNotFoundException when no installed app can handle the
        // parsed URI.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    companion object {
        private const val EXTRA_URL: String = "EXTRA_URL"

        fun createIntent(context: Context, url: String): Intent {
            return Intent(context, FaqWebViewActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
            }
        }
    }
}
