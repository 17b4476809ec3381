/*
 * Gives empty bodies for the MotionLayout transition start, change and trigger callbacks, so
 * subclasses override only what they need and must still implement the completion callback.
 */
package app.core;

import androidx.constraintlayout.motion.widget.MotionLayout;

public abstract class MotionLayoutListenerAdapter implements MotionLayout.TransitionListener {

    @Override
    public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
    }

    @Override
    public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {
    }

    @Override
    public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {
    }
}
