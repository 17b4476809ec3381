/*
 * One click-listener class shared by several drawer controls, where kind picks the action. Kind 0
 * opens the drawer, and kind 1 logs an analytics event before navigating. Kinds 2 to 6 each
 * navigate to a fixed destination. Every branch casts target to MainActivity.
 */
package app.core;

import android.os.Bundle;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.MainActivity;

public final class DrawerMenuClickListener implements View.OnClickListener {
    /**
     * Valid values are 0 to 6; any other value throws on click rather than at construction.
     */
    public final int kind;
    /**
     * Must be a MainActivity; each branch casts it and fails with ClassCastException otherwise.
     */
    public final Object target;

    public DrawerMenuClickListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        final int kind = this.kind;
        if (kind == 0) {
            // 8388611 below equals Gravity.START, so the start-side drawer is opened, with
            // animation.
            final DrawerLayout layout = (DrawerLayout)((MainActivity) this.target).findCachedView(R.id.drawerLo);
            // Opening by gravity throws IllegalArgumentException when no drawer has that gravity.
            layout.openDrawer(8388611, true);
        }
        else if (kind == 1) {
            // Kind 1 logs enter_cta from the main menu, and only then navigates.
            final CompositeAnalyticsTool logger = ((MainActivity) this.target).getAnalyticsTools();
            // A missing analytics tool stops the click with an exception before anything is logged
            // or any navigation happens.
            if (logger == null) {
                Intrinsics.throwParameterIsNullException("logger");
                throw null;
            }
            final Bundle bundle = new Bundle();
            // Tags the event with its origin so it can be told apart from other entries to the
            // same screen.
            bundle.putString("from_view", "main_menu");
            logger.logEvent("enter_cta", bundle);
            ((MainActivity) this.target).navigateFromDrawer(R.id.ctaFragment);
        }
        else {
            if (kind == 2) {
                ((MainActivity) this.target).navigateFromDrawer(R.id.action_gameFragment_to_locationListFragment);
                return;
            }
            if (kind == 3) {
                ((MainActivity) this.target).navigateFromDrawer(R.id.action_gameFragment_to_statisticsFragment);
                return;
            }
            if (kind == 4) {
                ((MainActivity) this.target).navigateFromDrawer(R.id.action_gameFragment_to_doneTaskListFragment);
                return;
            }
            if (kind == 5) {
                ((MainActivity) this.target).navigateFromDrawer(R.id.action_gameFragment_to_tagListFragment);
                return;
            }
            if (kind == 6) {
                ((MainActivity) this.target).navigateFromDrawer(R.id.action_gameFragment_to_settingFragment);
                return;
            }
            // An unknown kind fails with a NullPointerException.
            throw null;
        }
    }
}
