/*
 * Implements all four transition callbacks as no-ops, so subclasses override only the ones they
 * need.
 */
package app.core;

public class EmptyTransitionListener implements SceneTransition.Listener {
    @Override
    public void onTransitionEnd(SceneTransition transition) {

    }

    @Override
    public void onTransitionPause(SceneTransition transition) {

    }

    @Override
    public void onTransitionResume(SceneTransition transition) {

    }

    @Override
    public void onTransitionStart(SceneTransition transition) {

    }
}
