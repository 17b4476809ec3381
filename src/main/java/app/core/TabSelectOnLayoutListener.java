/*
 * Layout-change listener that passes the watched view to the tab's f method each time a layout
 * occurs while that view is visible; the layout coordinates are ignored.
 */
package app.core;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

public class TabSelectOnLayoutListener implements View.OnLayoutChangeListener {
    public final View view;
    public final TabLayout.i tab;

    public TabSelectOnLayoutListener(TabLayout.i tab, View view) {
        this.tab = tab;
        this.view = view;
    }

    @Override
    public void onLayoutChange(
            View v,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom) {
        // Invisible and gone views are skipped.
        if (view.getVisibility() == View.VISIBLE) {
            tab.f(view);
        }
    }
}
