package app.core

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.min

/**
 * Shrinks and fades the cards beside the current one.
 */
class PremiumPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val offset = min(1f, abs(position))
        page.scaleY = 1f - 0.1f * offset
        page.alpha = 1f - 0.5f * offset
    }
}
