package app.core;

import com.fensalix.waterapp.app.App;

public final class AppSetupAction extends LambdaBase implements Function1 {

    public final App app;

    @Override
    public Object invoke(Object inst) {
        KoinApplication $receiver = (KoinApplication) inst;
        if ($receiver != null) {
            // Replaces any previous Koin instance before binding the app and loading modules.
            KoinApplication.koin = new Koin(null, 1);
            KoinContext.install($receiver, app);
            // Modules load in this order: core, app, network.
            $receiver.modules(CollectionUtils.listOf(new Listeners[]{CoreModule.module, AppModule.appModule, NetworkModule.module}));
            return Unit.INSTANCE;
        } else {
            Intrinsics.checkParameter("$receiver");
            throw null;
        }
    }

    public AppSetupAction(App app) {
        super(1);
        this.app = app;
    }
}
