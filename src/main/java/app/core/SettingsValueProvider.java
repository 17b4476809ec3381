package app.core;

import java.util.List;

public final class SettingsValueProvider implements ValueSupplier
{
    public static final ValueSupplier INSTANCE;
    
    static {
        INSTANCE = new SettingsValueProvider();
    }
    
    @Override
    public final Object fetch() {
        // Reads the registry so that its class is loaded before the flag.
        final List entries = FlagRegistry.entries;
        // Returns whatever read yields from the current SettingsSource.
        return ((SettingsSource)SettingsFlags.supplier.get()).read();
    }
}
