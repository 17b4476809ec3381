/*
 * Sizes this pager's height to its tallest child rather than to the height its parent offers.
 */
package com.fensalix.waterapp.feature.setting.ui

import android.content.Context
import android.view.View
import androidx.viewpager.widget.ViewPager

class WrapHeightViewPager(context: Context) : ViewPager(context) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var newHeightMeasureSpec = heightMeasureSpec
        var maxHeight = 0
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            // An unspecified height lets each child report its natural height.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            val height = view.measuredHeight
            if (height > maxHeight) maxHeight = height
        }
        // With no children, or only zero heights, the given spec is kept; children of 120 and 300
        // px give EXACTLY 300.
        if (maxHeight != 0) newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
    }
}
