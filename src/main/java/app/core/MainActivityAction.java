package app.core;

import com.fensalix.waterapp.app.MainActivity;

import kotlin.Unit;

public final class MainActivityAction extends LambdaBase implements Function0 {

    public final MainActivity activity;

    @Override
    public Object invoke() {
        // Each run registers a new onboarding handler, tagged "MainActivity", with the shared
        // scene manager.
        OnboardingSceneManager.instance.addActor(new OnboardingSceneHandler(MainActivityAction.this, "MainActivity"));
        return Unit.INSTANCE;
    }

    public MainActivityAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }
}
