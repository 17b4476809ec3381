package app.core;

import android.os.Bundle;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.MainActivity;

/**
 * kind picks the action. Every kind expects target to be a MainActivity; kinds outside 0 to 6 end
 * in a NullPointerException.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        final int kind = this.kind;
        if (kind == 0) {
            final DrawerLayout layout = (DrawerLayout)((MainActivity) this.target).findCachedView(R.id.drawerLo);
            // The same gravity value is used for the lookup and for the error message.
            final View drawer = layout.findDrawerWithGravity(8388611);
            if (drawer == null) {
                throw new IllegalArgumentException("No drawer view found with gravity "
                        + DrawerLayout.gravityToString(8388611));
            }
            layout.o(drawer, true);
        }
        else if (kind == 1) {
            // Kind 1 records the source view on the session, then logs enter_cta, and only then
            // navigates.
            final LoggerProvider provider = (MainActivity) this.target;
            final KProperty[] properties = MainActivity.delegateProperties;
            final CompositeAnalyticsTool logger = provider.getLogger();
            // A null logger fails before anything is recorded or navigated.
            if (logger == null) {
                Intrinsics.throwParameterIsNullException("logger");
                throw null;
            }
            CtaTracking.session.fromView = "main_menu";
            final Bundle bundle = new Bundle();
            bundle.putString("from_view", "main_menu");
            logger.logEvent("enter_cta", bundle);
            MainActivity.navigateFromDrawer((MainActivity) this.target, R.id.themeStoreFragment);
        }
        else {
            if (kind == 2) {
                MainActivity.navigateFromDrawer((MainActivity) this.target, R.id.eventLotteryFragment);
                return;
            }
            if (kind == 3) {
                MainActivity.navigateFromDrawer((MainActivity) this.target, R.id.eventSignBoardFragment);
                return;
            }
            if (kind == 4) {
                MainActivity.navigateFromDrawer((MainActivity) this.target, R.id.eventAdminFragment);
                return;
            }
            if (kind == 5) {
                MainActivity.navigateFromDrawer((MainActivity) this.target, R.id.groupRecordFragment);
                return;
            }
            if (kind == 6) {
                MainActivity.navigateFromDrawer((MainActivity) this.target, R.id.groupListFragment);
                return;
            }
            // Unknown kinds fail here instead of doing nothing.
            throw null;
        }
    }
}
