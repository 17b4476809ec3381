package app.core;

/**
 * Ignores both arguments and returns a new ServiceInstance on every call.
 */
public final class NewInstanceFactory extends ArityLambda implements TwoArgFunction<ModuleScope, ArgType, ServiceInstance> {
    public static final NewInstanceFactory INSTANCE = new NewInstanceFactory();

    public NewInstanceFactory() {
        super(2);
    }

    @Override
    public ServiceInstance invoke(ModuleScope moduleScope, ArgType argType) {
        return new ServiceInstance();
    }
}
