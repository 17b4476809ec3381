/*
 * Exposes two flags from the measurement package namespace through the LongValueSource contract.
 * isValid reports whether the attribution cache is on (default true), and getValue gives the cache
 * TTL (default 604800000). Both flags read their current value on every call.
 */
package app.core;

public final class AttributionCacheFlags implements LongValueSource {
    public static final Flag<Long> attributionCacheTtl;
    public static final Flag<Boolean> attributionCacheEnabled;

    static {
        // The factory must exist before either flag is created from it, so it comes first in the
        // static block.
        FlagFactory factory = new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement"));
        attributionCacheEnabled = factory.booleanFlag("measurement.sdk.attribution.cache", true);
        attributionCacheTtl = factory.longFlag("measurement.sdk.attribution.cache.ttl", 604800000L);
    }

    @Override
    public final boolean isValid() {
        return attributionCacheEnabled.get().booleanValue();
    }

    @Override
    public final long getValue() {
        return attributionCacheTtl.get().longValue();
    }
}
