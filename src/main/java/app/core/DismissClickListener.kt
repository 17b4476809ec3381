package app.core

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Closes the screen of the given fragment, going back one step.
 */
class DismissClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        oa.t(fragment).popBackStack()
    }
}
