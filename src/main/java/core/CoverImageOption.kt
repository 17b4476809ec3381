package core

import android.graphics.Matrix
import android.graphics.Rect
import com.facebook.drawee.drawable.ScalingUtils

/**
 * Scales the image to cover the parent; the part cut off is placed by `focus` (0 = start, 1 = end)
 * along the vertical axis (axis 1) or the horizontal one (axis 0).
 */
class CoverImageOption(private val focus: Float, private val axis: Int) : ScalingUtils.AbstractScaleType() {
    override fun getTransformImpl(
        outTransform: Matrix, parentRect: Rect, childWidth: Int, childHeight: Int,
        focusX: Float, focusY: Float, scaleX: Float, scaleY: Float
    ) {
        val scale = maxOf(scaleX, scaleY)
        val dx = if (axis == 0) (parentRect.width() - childWidth * scale) * focus else (parentRect.width() - childWidth * scale) * 0.5f
        val dy = if (axis == 1) (parentRect.height() - childHeight * scale) * focus else (parentRect.height() - childHeight * scale) * 0.5f
        outTransform.setScale(scale, scale)
        outTransform.postTranslate(parentRect.left + dx, parentRect.top + dy)
    }
}
