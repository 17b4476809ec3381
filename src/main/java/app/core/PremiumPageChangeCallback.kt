package app.core

import androidx.viewpager2.widget.ViewPager2
import com.fensalix.waterapp.feature.payment.PremiumFragment

/**
 * Records each card that comes on screen, for the watch time reported when the screen stops.
 */
class PremiumPageChangeCallback(
    private val fragment: PremiumFragment,
    private val adapter: PremiumPagerAdapter
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        fragment.featureTimer.recordSwitch(position % adapter.itemCount)
    }
}
