package kotlinx.android.synthetic.main.activity_faq_web_view

import android.app.Activity
import com.fensalix.waterapp.R
import fensalix.utils.sthelpcenter.HelpCenterView

/**
 * The view accessors that Kotlin Android Extensions generates for layout activity_faq_web_view.
 */
val Activity.helpCenter: HelpCenterView
    get() = findViewById<HelpCenterView>(R.id.helpCenter)!!
