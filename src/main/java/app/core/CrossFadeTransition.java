/*
 * Cross-fades an image view from the drawable it shows now to a newly loaded one. It wraps both
 * drawables in a TransitionDrawable, starts it with the configured duration and cross-fade flag,
 * and installs it on the view.
 */
package app.core;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

public class CrossFadeTransition implements ViewTransition {
    /**
     * Duration passed to startTransition, in milliseconds.
     */
    public final int crossFadeDuration;
    public final boolean crossFadeEnabled;

    public CrossFadeTransition(int crossFadeDuration, boolean crossFadeEnabled) {
        this.crossFadeDuration = crossFadeDuration;
        this.crossFadeEnabled = crossFadeEnabled;
    }

    @Override
    public boolean transition(Object resource, ViewTransition.Adapter callback) {
        // These casts assume the resource is a Drawable and the callback is an ImageTarget whose
        // view is an ImageView; any other type throws ClassCastException.
        Drawable drawable = (Drawable) resource;
        ViewBoundTarget target = (ImageTarget) callback;
        Drawable previous = ((ImageView) target.view).getDrawable();
        // A view with no drawable yet fades in from a fully transparent color drawable instead.
        if (previous == null) {
            previous = new ColorDrawable(0);
        }

        final TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{previous, drawable});
        transitionDrawable.setCrossFadeEnabled(this.crossFadeEnabled);
        transitionDrawable.startTransition(this.crossFadeDuration);
        ((ImageView) target.view).setImageDrawable(transitionDrawable);
        return true;
    }
}
