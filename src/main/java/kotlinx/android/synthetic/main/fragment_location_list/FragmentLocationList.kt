/*
 * The same accessor pattern for this layout, each read running requireView and findViewById;
 * titleLo and dismissIb match the names and ids in fragment_location, so on one fragment either
 * set finds the same views.
 */
package kotlinx.android.synthetic.main.fragment_location_list

import android.view.View
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fensalix.waterapp.R

/**
 * The view accessors that Kotlin Android Extensions generates for layout fragment_location_list.
 */
val Fragment.titleLo: View
    get() = requireView().findViewById<View>(R.id.titleLo)!!

val Fragment.dismissIb: ImageButton
    get() = requireView().findViewById<ImageButton>(R.id.dismissIb)!!

val Fragment.ctaLo: View
    get() = requireView().findViewById<View>(R.id.ctaLo)!!

val Fragment.locationRv: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.locationRv)!!
