/*
 * Fragment extension properties, one per view id, each found through requireView and findViewById
 * on every read; reading one when the fragment has no view, or when the id isn't in its tree,
 * throws. Several views come back as plain View, so only View methods are open without a cast.
 */
package kotlinx.android.synthetic.main.fragment_location

import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fensalix.util.atlas.view.AtlasFrameView
import com.fensalix.waterapp.R

/**
 * The view accessors that Kotlin Android Extensions generates for layout fragment_location.
 */
val Fragment.titleLo: View
    get() = requireView().findViewById<View>(R.id.titleLo)!!

/**
 * titleLo and dismissIb repeat names declared for fragment_location_list, so one file importing
 * both packages must alias one pair to avoid ambiguity.
 */
val Fragment.dismissIb: ImageButton
    get() = requireView().findViewById<ImageButton>(R.id.dismissIb)!!

val Fragment.locationAf: AtlasFrameView
    get() = requireView().findViewById<AtlasFrameView>(R.id.locationAf)!!

val Fragment.scrollLo: NestedScrollView
    get() = requireView().findViewById<NestedScrollView>(R.id.scrollLo)!!

val Fragment.applyBtn: View
    get() = requireView().findViewById<View>(R.id.applyBtn)!!

val Fragment.characterRv: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.characterRv)!!

val Fragment.collectableRv: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.collectableRv)!!

val Fragment.objectLo: View
    get() = requireView().findViewById<View>(R.id.objectLo)!!

val Fragment.characterSectionTxt: TextView
    get() = requireView().findViewById<TextView>(R.id.characterSectionTxt)!!

val Fragment.collectableSectionTxt: TextView
    get() = requireView().findViewById<TextView>(R.id.collectableSectionTxt)!!

val Fragment.progressNumeratorTxt: TextView
    get() = requireView().findViewById<TextView>(R.id.progressNumeratorTxt)!!

val Fragment.progressDenominatorTxt: TextView
    get() = requireView().findViewById<TextView>(R.id.progressDenominatorTxt)!!

val Fragment.progress: ProgressBar
    get() = requireView().findViewById<ProgressBar>(R.id.progress)!!

/**
 * lockedTxt is declared as View, not TextView, so setting its text needs a cast.
 */
val Fragment.lockedTxt: View
    get() = requireView().findViewById<View>(R.id.lockedTxt)!!

val Fragment.applyTxt: View
    get() = requireView().findViewById<View>(R.id.applyTxt)!!
