/*
 * Sizes the pager's height from its first child: that child is measured with unlimited height, and
 * the pager is then fixed at that height, doubled when the adapter's tag list holds more than four
 * tags.
 */
package com.fensalix.waterapp.feature.tag

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.core.TagPagerAdapter

class TagViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Stays 0 when there is no child yet, so an empty pager is measured zero pixels high.
        var height = 0
        val child = getChildAt(0)
        if (child != null) {
            child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            height = child.measuredHeight
            if (adapter != null && (adapter as TagPagerAdapter).tagList.size > 4) {
                height *= 2
            }
        }
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    }
}
