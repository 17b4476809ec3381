package app.core

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/**
 * Closes the screen of the given fragment, going back one step.
 */
class DismissClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        NavHostFragment.findNavController(fragment).popBackStack()
    }
}
