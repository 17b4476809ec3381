package fensalix.utils.stuikit.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.view.WindowManager

import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.facebook.drawee.drawable.RoundedCornersDrawable
import com.facebook.drawee.generic.RoundingParams

import app.core.DrawableUtils
import app.core.DrawableWrapper
import app.core.DraweeHierarchy
import app.core.RoundedDrawable
import app.core.dpToPx

import fensalix.utils.stuikit.R

abstract class STDialog : DialogFragment() {

    /**
     * The theme passed to setStyle in onCreate.
     */
    open val themeResId = R.style.TransparentFullScreenDialog

    /**
     * Width and height limits in dp. A null side keeps the window's own size.
     */
    open val sizeLimits: Pair<Int?, Int?> = null to null

    /**
     * The dialog is added with a plain commit, which throws if the manager's state is already
     * saved.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val transaction = manager.beginTransaction()
        transaction.add(this, tag)
        transaction.commit()
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is created.
        setStyle(STYLE_NO_FRAME, themeResId)
    }

    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Limits are converted to pixels and capped by the display size. For example, 400dp at
        // density 3 is 1200px, which a 1080px-wide display caps at 1080.
        val (width, height) = sizeLimits
        val manager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displaySize = Point()
        @Suppress("DEPRECATION")
        manager.defaultDisplay.getSize(displaySize)

        // With no window, no limit is applied.
        requireDialog().window?.attributes?.apply {
            if (width != null)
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

    // Rounds the top corners and refreshes the hierarchy's drawables for the new rounding.
    fun applyCornerRadius(hierarchy: DraweeHierarchy, radius: Float) {
        val params = RoundingParams()
        // Only the top-left and top-right corners are rounded. The bottom corners stay square.
        params.setCornersRadii(radius, radius, 0f, 0f)
        hierarchy.roundingParams = params

        val topLevel = hierarchy.topLevel
        val current = topLevel.drawable
        // Overlay rounding lives in a wrapper around the top-level drawable. Any other method
        // removes that wrapper if present.
        if (params.roundingMethod == RoundingParams.RoundingMethod.OVERLAY_COLOR) {
            if (current is RoundedCornersDrawable) {
                DrawableUtils.applyParams(current, params)
                current.t = params.d
                current.invalidateSelf()
            } else {
                // The drawable handed back by setDrawable is wrapped and set again in place of the
                // placeholder.
                topLevel.setDrawable(
                    DrawableUtils.wrap(topLevel.setDrawable(DrawableUtils.emptyDrawable), params)
                )
            }
        } else if (current is RoundedCornersDrawable) {
            val emptyDrawable = DrawableUtils.emptyDrawable
            topLevel.setDrawable(current.setDrawable(emptyDrawable))
            // The placeholder is detached from the wrapper it was swapped into.
            emptyDrawable.callback = null
        }

        // Each layer is followed down through nested wrappers to its innermost drawable. A wrapper
        // that returns itself ends the walk.
        for (index in 0 until hierarchy.layers.items.size) {
            var parent: DrawableWrapper = hierarchy.getLayer(index)
            val roundingParams = hierarchy.roundingParams
            val resources = hierarchy.resources
            while (true) {
                val inner = parent.innerDrawable
                if (inner === parent || inner !is DrawableWrapper) {
                    break
                }
                parent = inner
            }
            val leaf = parent.innerDrawable

            if (roundingParams != null && roundingParams.roundingMethod == RoundingParams.RoundingMethod.BITMAP_ONLY) {
                if (leaf is RoundedDrawable) {
                    DrawableUtils.applyParams(leaf, roundingParams)
                } else if (leaf != null) {
                    // The placeholder detaches leaf from parent before leaf is wrapped and set
                    // back.
                    parent.setInnerDrawable(DrawableUtils.emptyDrawable)
                    parent.setInnerDrawable(DrawableUtils.wrapLeaf(leaf, roundingParams, resources))
                }
            } else if (leaf is RoundedDrawable) {
                // Reset all rounding properties to their defaults
                leaf.setCircle(false)
                leaf.setRadius(0f)
                leaf.setBorder(Color.TRANSPARENT, 0f)
                leaf.setPadding(0f)
                leaf.setScaleDown(false)
                leaf.setAntiAlias(false)
            }
        }
    }

}
