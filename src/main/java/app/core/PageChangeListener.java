package app.core;

import androidx.viewpager.widget.ViewPager;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.tutorial.ParallaxView;
import com.fensalix.waterapp.feature.tutorial.TutorialActivity;

/**
 * Moves the tutorial's parallax layers with the pager's scroll and shows the animation of the page
 * that is selected.
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final TutorialActivity activity;

    public PageChangeListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 0 on the first page and 1 on the last of the three.
        float percentage = (position + positionOffset) / 2.0F;
        ((ParallaxView) this.activity.findCachedView(R.id.bgParallaxView)).setParallaxOffsetXPercentage(percentage);
        ((ParallaxView) this.activity.findCachedView(R.id.fgParallaxView)).setParallaxOffsetXPercentage(percentage);
        ((ParallaxView) this.activity.findCachedView(R.id.seaParallaxView)).setParallaxOffsetXPercentage(percentage);
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.showPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
