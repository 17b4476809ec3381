/*
 * A no-argument Kotlin lambda that, when invoked, adds a new OnboardingSceneHandler tagged
 * "MainActivity" to the shared OnboardingSceneManager and returns Unit.
 */
package app.core;

import com.fensalix.waterapp.app.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainActivityAction extends Lambda<Unit> implements Function0<Unit> {

    public final MainActivity activity;

    @Override
    public Unit invoke() {
        OnboardingSceneManager.instance.addActor(new OnboardingSceneHandler(MainActivityAction.this, "MainActivity"));
        return Unit.INSTANCE;
    }

    public MainActivityAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }
}
