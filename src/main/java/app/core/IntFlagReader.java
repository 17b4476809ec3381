package app.core;

import java.util.List;

public final class IntFlagReader implements ValueSupplier {

    public static final ValueSupplier INSTANCE = new IntFlagReader();

    @Override
    public final Object getFlag() {
        // reading the registry makes sure its class is initialised
        List registered = FlagRegistry.ALL;
        return (int) ((ForceUpdateConfig) ForceUpdateFlags.SUPPLIER.get()).daysThreshold();
    }
}
