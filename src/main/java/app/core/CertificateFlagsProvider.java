/*
 * Returns, on each get call, the flag list of the CertificateFlags object held by the
 * FlagProviderRegistry shared instance.
 */
package app.core;

import java.util.List;

public final class CertificateFlagsProvider implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new CertificateFlagsProvider();

    @Override
    public final Object get() {
        List flags = AppFlags.FLAGS;
        return ((CertificateFlags) FlagProviderRegistry.INSTANCE.get()).getFlags();
    }
}
