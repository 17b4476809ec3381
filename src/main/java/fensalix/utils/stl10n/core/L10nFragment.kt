/*
 * When the fragment detaches, finds the activity window's root view and, if its resources are
 * L10nResources, asks them to refresh the views under that root. Subclasses cannot override
 * onDetach.
 */
package fensalix.utils.stl10n.core

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import common.L10nResources

abstract class L10nFragment : Fragment() {

    final override fun onDetach() {
        super.onDetach()
        activity?.window?.decorView
            ?.let { it as? ViewGroup }
            ?.let { rootView ->
                (rootView.resources as? L10nResources)
                    ?.refreshViews(rootView)
            }
    }
}
