/*
 * Shows the splash layout, starts the cloud config sync service and watches the splash view
 * model's state. When a Ready state arrives, it opens the main screen, puts the tutorial on top
 * when TutorialFlags.shouldShowTutorial is set, and finishes. The view model is created lazily,
 * the first time onCreate reads it to register the observer.
 */
package com.fensalix.waterapp.feature.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.MainActivity;
import com.fensalix.waterapp.feature.sync.CloudConfigSyncService;
import com.fensalix.waterapp.feature.tutorial.TutorialActivity;

import app.core.BaseActivity;
import app.core.SplashViewModel;
import app.core.TutorialFlags;
import app.core.UiUtilsKt;
import app.core.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty1;

public final class SplashActivity extends BaseActivity {
    public static final KProperty1[] DELEGATED_PROPERTIES = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SplashActivity.class), "viewModel", "getViewModel()Lcom/fensalix/waterapp/feature/splash/SplashViewModel;"))};
    /**
     * SplashViewModelProvider runs once, on the first getValue, which happens in onCreate after
     * setContentView.
     */
    public final Lazy viewModelDelegate = LazyKt.lazy(new SplashViewModelProvider(this, null, null));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        UiUtilsKt.setTransparentStatusBar(this, false);
        Lazy lazy = this.viewModelDelegate;
        KProperty1 kProperty = DELEGATED_PROPERTIES[0];

        // Opens the main screen (and the tutorial when it is due) once loading is done
        final class ResultHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object value) {
                // A null result ends in an exception, from the helper or else from throw null,
                // which raises NullPointerException.
                SplashViewModel.SplashState result = (SplashViewModel.SplashState) value;
                if (result == null) {
                    Intrinsics.throwParameterIsNullException("result");
                    throw null;
                }
                // Any result other than Ready is ignored, so the splash stays up until Ready
                // arrives.
                if (result instanceof SplashViewModel.SplashState.Ready) {
                    Activity activity = SplashActivity.this;
                    if (TutorialFlags.shouldShowTutorial) {
                        // startActivities puts the last intent on top, so the tutorial shows first
                        // and going back from it lands on the main screen.
                        activity.startActivities(new Intent[]{MainActivity.Companion.createIntent(activity, null, false),
                                new Intent(activity, TutorialActivity.class)});
                    } else {
                        activity.startActivity(MainActivity.Companion.createIntent(activity, null, false));
                    }
                    // Finishing keeps the splash out of the back stack, so Back from the main
                    // screen does not return here.
                    activity.finish();
                }
                return Unit.INSTANCE;
            }

            public ResultHandler() {
                super(1);
            }
        }
        UiUtilsKt.observeIgnoreNull(((SplashViewModel) lazy.getValue()).getState(), this, new ResultHandler());
        // The service starts after the observer is registered, and the Ready handling does not
        // wait on it.
        startService(new Intent(this, CloudConfigSyncService.class));
    }
}
