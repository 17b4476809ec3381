/*
 * Callback for the button showcase that ShowcaseRunnable starts. When it runs, it records the
 * location cue on the shared scene manager. It then navigates the handler's fragment to the
 * location list and leaves the scene the runnable was started with. It returns Unit as a
 * zero-argument Kotlin function.
 */
package app.core;

import androidx.navigation.fragment.NavHostFragment;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.mvvm.BaseFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowcaseDismissAction extends Lambda<Unit> implements Function0<Unit> {
    public final ShowcaseRunnable runnable;

    public ShowcaseDismissAction(ShowcaseRunnable showcaseRunnable) {
        super(0);
        this.runnable = showcaseRunnable;
    }

    @Override
    public Unit invoke() {
        OnboardingSceneManager.instance.addCue("location");

        BaseFragment fragment = this.runnable.sceneHandler.fragment;
        NavHostFragment.findNavController(fragment).navigate(R.id.action_onboarding_to_locationListFragment);

        this.runnable.sceneHandler.leaveScene(this.runnable.scene);
        return Unit.INSTANCE;
    }
}
