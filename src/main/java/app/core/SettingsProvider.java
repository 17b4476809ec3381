/*
 * Singleton supplier whose get returns the value of the FeatureFlags object obtained from
 * FlagsProvider.INSTANCE.
 */
package app.core;

import java.util.List;

public final class SettingsProvider implements ValueSupplier {

    public static final ValueSupplier INSTANCE = new SettingsProvider();

    @Override
    public final Object get() {
        List flags = FlagRegistry.flags;
        return ((FeatureFlags) FlagsProvider.INSTANCE.get()).getValue();
    }
}
