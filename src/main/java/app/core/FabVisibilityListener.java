/*
 * TransitionHost end callback that holds a floating action button and a FloatingActionButton.a
 * listener; the shown code only stores the two.
 */
package app.core;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabVisibilityListener implements TransitionHost.EndCallback {
    public final FloatingActionButton.a listener;
    public final FloatingActionButton target;

    public FabVisibilityListener(FloatingActionButton floatingActionButton, FloatingActionButton.a listener) {
        this.target = floatingActionButton;
        this.listener = listener;
    }
}
