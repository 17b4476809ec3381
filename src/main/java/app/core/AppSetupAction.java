/*
 * Configures a Koin application for the given App: invoking it on a KoinApplication binds the App
 * as the Android context, registers three modules and returns Unit. A null receiver throws before
 * any setup happens.
 */
package app.core;

import com.fensalix.waterapp.app.App;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.module.Module;

public final class AppSetupAction extends Lambda implements Function1 {

    public final App app;

    @Override
    public Object invoke(Object inst) {
        KoinApplication $receiver = (KoinApplication) inst;
        if ($receiver != null) {
            // Binds the app, then loads the modules.
            KoinExtKt.androidContext($receiver, app);
            // All three modules go in one modules call, in the order core, app, network.
            $receiver.modules(CollectionsKt.listOf(new Module[]{CoreModule.module, AppModule.appModule, NetworkModule.module}));
            return Unit.INSTANCE;
        } else {
            Intrinsics.throwParameterIsNullException("$receiver");
            throw null;
        }
    }

    public AppSetupAction(App app) {
        super(1);
        this.app = app;
    }
}
