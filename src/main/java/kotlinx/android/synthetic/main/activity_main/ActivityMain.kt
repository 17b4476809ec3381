/*
 * Extension properties usable on any Activity: each read calls findViewById for its id, unchecked
 * by layout, and !! throws if the view is absent, as in an activity with another layout; nothing
 * is cached, so repeated reads search the view tree again.
 */
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.drawerlayout.widget.DrawerLayout
import com.fensalix.waterapp.R
import com.fensalix.waterapp.ui.TaskCreateButton
import com.fensalix.waterapp.ui.TextImageView

/**
 * The view accessors that Kotlin Android Extensions generates for layout activity_main.
 */
val Activity.menuIb: ImageButton
    get() = findViewById<ImageButton>(R.id.menuIb)!!

val Activity.drawerLo: DrawerLayout
    get() = findViewById<DrawerLayout>(R.id.drawerLo)!!

val Activity.filterTiv: TextImageView
    get() = findViewById<TextImageView>(R.id.filterTiv)!!

/**
 * bottomNav and createBtnLo are typed as plain View, so only View methods are available without a
 * cast.
 */
val Activity.bottomNav: View
    get() = findViewById<View>(R.id.bottomNav)!!

val Activity.createBtnLo: View
    get() = findViewById<View>(R.id.createBtnLo)!!

val Activity.questionnaireIv: ImageView
    get() = findViewById<ImageView>(R.id.questionnaireIv)!!

val Activity.coinLo: LinearLayout
    get() = findViewById<LinearLayout>(R.id.coinLo)!!

val Activity.createLottie: TaskCreateButton
    get() = findViewById<TaskCreateButton>(R.id.createLottie)!!
