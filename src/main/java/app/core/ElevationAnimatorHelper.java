/*
 * Gives a view a state list animator that drives its elevation, with durations read from an
 * integer resource.
 */
package app.core;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.view.View;

import com.karumi.dexter.R;

public class ElevationAnimatorHelper {
    public static final int[] STATE_LIST_ANIMATOR_ATTRS = {
            android.R.attr.stateListAnimator
    };

    public static void applyElevationStateAnimator(View view, float restElevation) {
        int animAppBarElevation = view.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);
        StateListAnimator stateListAnimator = new StateListAnimator();
        // States are matched in order: enabled, liftable and not lifted (the negative id) animates
        // to zero elevation.
        stateListAnimator.addState(
                new int[]{android.R.attr.enabled, io.intercom.android.sdk.R.attr.state_liftable, -io.intercom.android.sdk.R.attr.state_lifted},
                ObjectAnimator.ofFloat(view, "elevation", 0.0f).setDuration((long) animAppBarElevation));
        // Any other enabled state rises to restElevation; the empty set catches disabled views and
        // drops to zero instantly.
        stateListAnimator.addState(new int[]{android.R.attr.enabled}, ObjectAnimator.ofFloat(view, "elevation", restElevation).setDuration((long) animAppBarElevation));
        stateListAnimator.addState(new int[0], ObjectAnimator.ofFloat(view, "elevation", 0.0f).setDuration((long) 0));
        view.setStateListAnimator(stateListAnimator);
    }
}
