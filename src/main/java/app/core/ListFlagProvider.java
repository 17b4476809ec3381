/*
 * Returns, on each get call, the values of the FlagList held by the SharedProvider shared
 * instance.
 */
package app.core;

import java.util.List;

public final class ListFlagProvider implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new ListFlagProvider();

    @Override
    public final Object get() {
        List flags = AppFlags.FLAGS;
        return ((FlagList) SharedProvider.INSTANCE.get()).getValues();
    }
}
