package app.core;

import java.util.List;

public final class ObjectFlagReader implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new ObjectFlagReader();

    @Override
    public final Object getFlag() {
        // reading the registry makes sure its class is initialised
        List registered = FlagRegistry.ALL;
        return ((Availability) ZeroSecondFlags.SUPPLIER.get()).isAvailable();
    }
}
