package app.core;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * On c, moves focus off the pager itself; the position argument is not used.
 */
public class ViewPagerFocusListener extends androidx.viewpager2.widget.ViewPager2.e {

    public final ViewPager2 pager;

    public ViewPagerFocusListener (ViewPager2 p) {
        this.pager = p;
    }

    @Override
    public void c (int position) {
        // If the pager still holds focus after clearing it, move focus to its inner view
        pager.clearFocus();
        if (pager.hasFocus()) {
            pager.p.requestFocus(View.FOCUS_FORWARD);
        }
    }
}
