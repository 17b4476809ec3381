package app.core

import android.graphics.Matrix
import android.graphics.Rect
import com.facebook.drawee.drawable.ScalingUtils

/**
 * Scales the image as if it were `width` units wide onto the parent's width, top-aligned.
 */
class FixedWidthScaleType(private val width: Int) : ScalingUtils.AbstractScaleType() {
    override fun getTransformImpl(
        outTransform: Matrix, parentRect: Rect, childWidth: Int, childHeight: Int,
        focusX: Float, focusY: Float, scaleX: Float, scaleY: Float
    ) {
        val scale = parentRect.width().toFloat() / (if (width > 0) width else childWidth)
        outTransform.setScale(scale, scale)
        outTransform.postTranslate(parentRect.left.toFloat(), parentRect.top.toFloat())
    }
}
