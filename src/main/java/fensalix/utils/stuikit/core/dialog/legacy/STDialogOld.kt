/*
 * Base dialog fragment that adds itself through its own fragment transaction, applies a frameless
 * style with a subclass-chosen theme, and caps its window size once the activity exists. Caps are
 * in dp from sizeLimit, and a null side leaves that dimension unchanged.
 */
package fensalix.utils.stuikit.core.dialog.legacy

import android.os.Bundle
import androidx.fragment.app.BackStackRecord
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.fensalix.waterapp.R
import o.ScreenUtils

abstract class STDialogOld : DialogFragment() {
    // Subclasses override these if needed
    open val sizeLimit: Pair<Int?, Int?> = Pair(null, null)
    open val dialogTheme: Int = R.style.Fensalix_UIKit_Dialog

    final override fun o(manager: FragmentManager, tag: String?) {
        // add this dialog without a container view, then commit the transaction
        BackStackRecord(manager).apply {
            doAddOp(0, this@STDialogOld, tag, 1)
            j(true)
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built, so it must run here.
        setStyle(STYLE_NO_FRAME, dialogTheme)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val maxWidth = sizeLimit.first
        val maxHeight = sizeLimit.second
        val screenSize = ScreenUtils.getScreenSize(requireContext())
        l().window?.attributes?.apply {
            // If the converted cap is 800 px and the screen is 720 px wide, the width becomes 720.
            maxWidth?.let { width = minOf(ScreenUtils.dp2px(it, requireContext()).toInt(), screenSize.width) }
            maxHeight?.let { height = minOf(ScreenUtils.dp2px(it, requireContext()).toInt(), screenSize.height) }
        }
    }
}
