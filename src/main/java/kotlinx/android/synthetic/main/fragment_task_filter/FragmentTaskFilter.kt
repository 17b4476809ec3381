/*
 * Extension properties reading the filter views from requireView each time; any read throws when
 * the fragment has no view, when the id is missing, or when the view isn't of the declared type.
 */
package kotlinx.android.synthetic.main.fragment_task_filter

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.fensalix.waterapp.R
import com.fensalix.waterapp.ui.ImportanceView
import com.fensalix.waterapp.ui.TextImageView

/**
 * The view accessors that Kotlin Android Extensions generates for layout fragment_task_filter.
 */
val Fragment.filterCardOutsideLo: View
    get() = requireView().findViewById<View>(R.id.filterCardOutsideLo)!!

val Fragment.filterLo: View
    get() = requireView().findViewById<View>(R.id.filterLo)!!

/**
 * The three cards are typed as plain View, enough for visibility and click handling; anything else
 * needs a cast.
 */
val Fragment.filterDateCard: View
    get() = requireView().findViewById<View>(R.id.filterDateCard)!!

val Fragment.filterImportanceCard: View
    get() = requireView().findViewById<View>(R.id.filterImportanceCard)!!

val Fragment.filterTagCard: View
    get() = requireView().findViewById<View>(R.id.filterTagCard)!!

/**
 * The four date options share the TextImageView type, so they can be handled together, for example
 * in one list.
 */
val Fragment.filterAllTiv: TextImageView
    get() = requireView().findViewById<TextImageView>(R.id.filterAllTiv)!!

val Fragment.filterTodayTiv: TextImageView
    get() = requireView().findViewById<TextImageView>(R.id.filterTodayTiv)!!

val Fragment.filterUpcomingTiv: TextImageView
    get() = requireView().findViewById<TextImageView>(R.id.filterUpcomingTiv)!!

val Fragment.filterUnscheduledTiv: TextImageView
    get() = requireView().findViewById<TextImageView>(R.id.filterUnscheduledTiv)!!

val Fragment.filterImportanceView: ImportanceView
    get() = requireView().findViewById<ImportanceView>(R.id.filterImportanceView)!!

val Fragment.filterImportanceSelectAllTxt: TextView
    get() = requireView().findViewById<TextView>(R.id.filterImportanceSelectAllTxt)!!

val Fragment.filterTagSelectAllTxt: TextView
    get() = requireView().findViewById<TextView>(R.id.filterTagSelectAllTxt)!!

/**
 * A ViewPager shows nothing until the caller gives it an adapter.
 */
val Fragment.filterTagPager: ViewPager
    get() = requireView().findViewById<ViewPager>(R.id.filterTagPager)!!
