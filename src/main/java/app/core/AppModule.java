package app.core;

/**
 * Holds the one module that registers every view model binding.
 */
public final class AppModule {
    /**
     * Built once at class load from ViewModelDefinitions.INSTANCE's registrations.
     */
    public static final Listeners appModule = KoinContext.createModule(false, false, ViewModelDefinitions.INSTANCE, 3);
}
