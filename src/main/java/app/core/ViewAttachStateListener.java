/*
 * Attach/detach listener that restarts a ViewTargetRequestDelegate's request when its view enters
 * a window again. The first attach is ignored. Any detach clears that flag and calls delegate.b(),
 * so a later attach sets isRestarting and calls delegate.g.c(delegate.h). Example: attach
 * (skipped), detach, attach (restart).
 */
package app.core;

import android.view.View;

import coil.memory.ViewTargetRequestDelegate;

/**
 * Manages lifecycle events for [ViewTargets][ViewTarget].
 */
public final class ViewAttachStateListener implements View.OnAttachStateChangeListener {
    public boolean isFirstAttach = true;
    public ViewTargetRequestDelegate delegate;
    public boolean isRestarting;

    @Override
    public void onViewAttachedToWindow(View v) {
        if (v == null) {
            Intrinsics.throwParameterIsNullException("v");
            throw null;
        }

        // Skip the first attach; after that, restart the delegate's request if there is one.
        if (isFirstAttach) {
            isFirstAttach = false;
            return;
        }

        ViewTargetRequestDelegate delegate = this.delegate;
        if (delegate == null) {
            return;
        }

        // Restart the request.
        isRestarting = true;
        delegate.g.c(delegate.h);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (v == null) {
            Intrinsics.throwParameterIsNullException("v");
            throw null;
        }
        // Cleared here as well, so if a detach comes before any attach was seen, the next attach
        // still restarts.
        isFirstAttach = false;

        ViewTargetRequestDelegate delegate = this.delegate;
        if (delegate != null) {
            delegate.b();
        }
    }
}
