/*
 * Supplies a BuiltInsLoader by asking Java's ServiceLoader for implementations through the
 * interface's own class loader and returning the first one found. When none is registered it
 * throws IllegalStateException instead of returning null. Its shared INSTANCE is the initializer
 * passed to the companion's lazy loader.
 */
package app.core;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.jvm.internal.impl.builtins.BuiltInsLoader;
import kotlin.jvm.internal.Intrinsics;
import java.util.ServiceLoader;

public final class ServiceLoaderProvider extends Lambda<BuiltInsLoader> implements Function0<BuiltInsLoader> {
    public static final ServiceLoaderProvider INSTANCE = new ServiceLoaderProvider();

    @Override
    public BuiltInsLoader invoke() {
        ServiceLoader implementations = ServiceLoader.load(BuiltInsLoader.class, BuiltInsLoader.class.getClassLoader());
        Intrinsics.checkExpressionValueIsNotNull(implementations, "implementations");
        // firstOrNull takes the first implementation the ServiceLoader yields; any further ones
        // are ignored.
        BuiltInsLoader builtInsLoader = ((BuiltInsLoader) CollectionsKt.firstOrNull(implementations));
        if (builtInsLoader != null) {
            return builtInsLoader;
        }
        throw new IllegalStateException("No BuiltInsLoader implementation was found. Please ensure that the META-INF/services/ is not stripped from your application and that the Java virtual machine is not running under a security manager");
    }

    public ServiceLoaderProvider() {
        // Arity 0 matches the no-argument Function0 contract.
        super(0);
    }
}
