/*
 * Reacts to window insets on a DrawerLayout by recording them on the layout, updating whether it
 * draws, relaying it out and consuming the system window insets.
 */
package app.core;

import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

public class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {

    public DrawerInsetsListener(DrawerLayout drawerLayout) {

    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        DrawerLayout drawerLayout = (DrawerLayout) v;

        final int topInset = insets.getSystemWindowInsetTop();
        drawerLayout.D = insets;
        drawerLayout.E = topInset > 0;
        // E.g. a top inset of 0 and no background gives setWillNotDraw(true).
        drawerLayout.setWillNotDraw(!drawerLayout.E && drawerLayout.getBackground() == null);
        drawerLayout.requestLayout();

        return insets.consumeSystemWindowInsets();
    }
}
