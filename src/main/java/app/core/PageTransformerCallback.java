package app.core;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Locale;

/**
 * A glue class between ViewPager2 and PageTransformer. This class calls provided
 * PageTransformer for each view currently attached whenever page scroll event
 * is generated.
 */
public final class PageTransformerCallback extends ViewPager2.OnPageChangeCallback {
    /**
     * Until a transformer is set, scroll events do no work.
     */
    public ViewPager2.PageTransformer transformer;
    public final LinearLayoutManager layoutManager;

    /** The layout manager used at construction time will be used internally */
    public PageTransformerCallback(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void a(int state) {
        // N/A
    }

    @Override
    public void c(int position) {
        // N/A
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (transformer == null) return; // save ourselves some unnecessary calculations

        // Each page's offset is its distance from the current position minus the scroll offset
        float offset = -positionOffset;

        // Only children attached to the layout manager are transformed, not every page in the
        // adapter.
        for (int i = 0; i < layoutManager.L(); i++) {
            final View view = layoutManager.K(i);
            if (view == null)
                throw new IllegalStateException(String.format(Locale.US, "LayoutManager returned a "
                                + "null child at pos %d/%d while transforming pages",
                        i,
                        layoutManager.L()));

            int currentPosition = layoutManager.a0(view);
            // Example: with position 3 and positionOffset 0.25, a child at position 4 gets 0.75
            // and the child at position 3 gets -0.25.
            float viewOffset = offset + (currentPosition - position);
            transformer.transformPage(view, viewOffset);
        }
    }

}
