/*
 * Reads the coroutine scheduler switch once at class load and combines a scope's context with an
 * extra context, falling back to the default dispatcher when no interceptor is present.
 */
package app.core;

import kotlinx.coroutines.internal.SystemPropsKt;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class DispatcherUtilsKt {

    public static final boolean useScheduler;

    static {
        // Absent, empty or "on" enables the scheduler and "off" disables it; any other value
        // throws, which surfaces as an ExceptionInInitializerError on first use of the class.
        String systemProp = SystemPropsKt.systemProp("kotlinx.coroutines.scheduler");
        boolean enabled;
        if (systemProp == null) {
            enabled = true;
        } else {
            switch (systemProp) {
                case "":
                case "on":
                    enabled = true;
                    break;
                case "off":
                    enabled = false;
                    break;
                default:
                    throw new IllegalStateException("System property 'kotlinx.coroutines.scheduler' has unrecognized value '" + systemProp + '\'');
            }
        }

        useScheduler = enabled;
    }

    public static final CoroutineContext withDispatcher(CoroutineScope scope, CoroutineContext context) {
        // Elements of the passed context replace same-keyed elements of the scope's context, so a
        // dispatcher given here wins over the scope's own.
        CoroutineContext combined = scope.getCoroutineContext().plus(context);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // if combined context != Dispatchers.Default && existing dispatcher absent
        if (combined != defaultDispatcher && combined.get(ContinuationInterceptor.Key) == null)
            combined = combined.plus(defaultDispatcher);

        // For example, a scope holding only a Job with an empty extra context yields Job plus
        // Dispatchers.Default.
        return combined;
    }
}
