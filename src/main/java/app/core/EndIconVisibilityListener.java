/*
 * Makes the end icon of the delegate's text input layout visible as soon as the animation starts,
 * so the icon is shown while the animation runs.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class EndIconVisibilityListener extends AnimatorListenerAdapter {
    public final EndIconAnimationDelegate layout;

    public EndIconVisibilityListener(EndIconAnimationDelegate passwordToggleTextInputLayout) {
        this.layout = passwordToggleTextInputLayout;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.layout.textInputLayout.setEndIconVisible(true);
    }
}
