/*
 * Runnable that simulates a tap on a showcase target's view when run, doing nothing if the target
 * has no view.
 */
package app.core;

import android.view.View;

import com.fensalix.lib.android.showcase.ShowcaseTarget;

public final class ShowcaseClickRunnable implements Runnable {
    public final ShowcaseTarget target;

    public ShowcaseClickRunnable(ShowcaseTarget showcaseTarget) {
        this.target = showcaseTarget;
    }

    @Override
    public final void run() {
        View targetView = this.target.targetView;
        if (targetView != null) {
            targetView.performClick();
        }
    }
}
