/*
 * Starts and cancels a set of od animators as one group, each tied to a View reached through its a
 * reference. start applies the shared duration and interpolator where set, attaches
 * listenerAdapter only when a listener exists, and starts each view's animation; running blocks a
 * second start until the group ends or is cancelled.
 */
package app.core;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

import app.core.od;
import app.core.pd;
import app.core.qd;

public class ViewAnimationGroup {
    public final ArrayList<od> animators = new ArrayList<>();
    /**
     * A negative value, as here by default, leaves each animator's own duration alone.
     */
    public long duration = -1;
    public Interpolator interpolator;
    public pd listener;
    // Reports the group's start once and its end after every animator has ended.
    public final qd listenerAdapter = new qd() {
        public int count = 0;
        public boolean started = false;

        @Override
        public void b(View view) {
            // With three animators, the third end call reaches the listener; the counters then
            // reset so the group can report again on its next run.
            this.count++;
            if (this.count == ViewAnimationGroup.this.animators.size()) {
                if (ViewAnimationGroup.this.listener != null) {
                    ViewAnimationGroup.this.listener.b(null);
                }
                this.count = 0;
                this.started = false;
                ViewAnimationGroup.this.running = false;
            }
        }

        @Override
        public void c(View view) {
            if (!this.started) {
                this.started = true;
                if (ViewAnimationGroup.this.listener != null) {
                    ViewAnimationGroup.this.listener.c(null);
                }
            }
        }
    };
    public boolean running;

    public void cancel() {
        if (this.running) {
            for (od animator : this.animators) {
                animator.b();
            }
            this.running = false;
        }
    }

    public void start() {
        if (!this.running) {
            for (od next : this.animators) {
                long duration = this.duration;
                if (duration >= 0) {
                    next.c(duration);
                }
                Interpolator interpolator = this.interpolator;
                if (interpolator != null) {
                    // An animator whose view is gone, with get() returning null, gets no
                    // interpolator and is not started.
                    View view = next.a.get();
                    if (view != null) {
                        view.animate().setInterpolator(interpolator);
                    }
                }
                if (this.listener != null) {
                    // Without a listener the adapter is never attached, so running returns to
                    // false only through cancel().
                    next.d(this.listenerAdapter);
                }
                View view2 = next.a.get();
                if (view2 != null) {
                    view2.animate().start();
                }
            }
            this.running = true;
        }
    }
}
