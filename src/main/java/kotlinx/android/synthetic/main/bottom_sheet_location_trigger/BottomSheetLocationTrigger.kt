/*
 * Fragment extensions that look up a view by id in requireView on every read; they throw before
 * the fragment has a view or after it is destroyed, and when the id is missing.
 */
package kotlinx.android.synthetic.main.bottom_sheet_location_trigger

import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.carbswang.android.numberpickerview.library.NumberPickerView
import com.fensalix.waterapp.R

/**
 * The view accessors that Kotlin Android Extensions generates for layout bottom_sheet_location_trigger.
 */
val Fragment.picker: NumberPickerView
    get() = requireView().findViewById<NumberPickerView>(R.id.picker)!!

val Fragment.saveTxt: TextView
    get() = requireView().findViewById<TextView>(R.id.saveTxt)!!

val Fragment.cancelTxt: TextView
    get() = requireView().findViewById<TextView>(R.id.cancelTxt)!!
