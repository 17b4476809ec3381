/*
 * Base DialogFragment that shows itself frameless with the themeResId style and limits the window
 * to sizeLimits once the activity exists. Subclasses override themeResId and sizeLimits and hook
 * onViewReleased, which onDestroyView calls after the view is torn down. applyCornerRadius rounds
 * the top corners of a Fresco drawee hierarchy.
 */
package fensalix.utils.stuikit.dialog

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.WindowManager

import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.RoundingParams

import app.core.dpToPx

import com.fensalix.waterapp.R

abstract class STDialog : DialogFragment() {

    open val themeResId = R.style.TransparentFullScreenDialog

    /**
     * A null entry leaves that window dimension unchanged. A non-null entry is passed through
     * dpToPx and capped at the display size.
     */
    open val sizeLimits: Pair<Int?, Int?> = null to null

    override fun show(manager: FragmentManager, tag: String?) {
        val transaction = manager.beginTransaction()
        // The dialog is added through a plain commit, which throws IllegalStateException after the
        // host's state has been saved.
        transaction.add(this, tag)
        transaction.commit()
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, so it belongs in onCreate.
        setStyle(STYLE_NO_FRAME, themeResId)
    }

    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val (width, height) = sizeLimits
        val manager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displaySize = Point()
        @Suppress("DEPRECATION")
        manager.defaultDisplay.getSize(displaySize)

        requireDialog().window?.attributes?.apply {
            if (width != null)
                // If dpToPx(400) gives 1100 on a 1080-pixel-wide display, the width becomes 1080.
                this.width = requireContext().dpToPx(width).toInt().coerceAtMost(displaySize.x)
            if (height != null)
                this.height = requireContext().dpToPx(height).toInt().coerceAtMost(displaySize.y)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onViewReleased()
    }

    @CallSuper
    open fun onViewReleased() {
    }

    // Rounds the top corners; the hierarchy refreshes its drawables for the new rounding.
    fun applyCornerRadius(hierarchy: GenericDraweeHierarchy, radius: Float) {
        val params = RoundingParams()
        // The arguments are top-left, top-right, bottom-right and bottom-left, so only the top
        // corners are rounded.
        params.setCornersRadii(radius, radius, 0f, 0f)
        hierarchy.roundingParams = params
    }

}
