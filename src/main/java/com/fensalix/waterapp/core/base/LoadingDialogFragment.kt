/*
 * Full-screen loading dialog whose show and dismiss are guarded, so repeated or badly timed calls
 * do nothing. Show adds the dialog only if it is not already added. Dismiss runs only while it is
 * added, and any IllegalStateException it raises is ignored.
 */
package com.fensalix.waterapp.core.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.fensalix.waterapp.R

class LoadingDialogFragment : DialogFragment() {
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here in onCreate, before the dialog is created, for the
        // full-screen theme to apply.
        setStyle(STYLE_NORMAL, R.style.WaterDo_Theme_FullScreenDialog)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.layout_dialog_fragment_loading,
            container,
            false
        )
    }

    final override fun show(manager: FragmentManager, tag: String?) {
        // A second show while the dialog is already added is ignored, so no duplicate copy is
        // added.
        if (!isAdded) {
            super.show(manager, tag)
        }
    }

    override fun dismiss() {
        try {
            if (isAdded) {
                super.dismiss()
            }
        } catch (ignore: IllegalStateException) {
            // Okay to do nothing
        }
    }
}
