/*
 * Supplies a zero-argument function that fetches AppSettings from the Koin root scope, reached
 * through the given Android component, for use as a Kotlin lazy initializer.
 */
package app.core;

import android.content.ComponentCallbacks;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.android.ext.android.ComponentCallbackExtKt;

public final class SettingsLazyFactory extends Lambda<AppSettings> implements Function0<AppSettings> {
    public final ComponentCallbacks component;

    @Override
    public final AppSettings invoke() {
        // Each invoke performs a fresh lookup, and LazyKt.lazy keeps the first result.
        return ComponentCallbackExtKt.getKoin(component)
                .getRootScope()
                .get(Reflection.getOrCreateKotlinClass(AppSettings.class), null, null);
    }

    public SettingsLazyFactory(ComponentCallbacks receiver, Qualifier qualifier, Function0 parameters) {
        super(0);

        this.component = receiver;
    }
}
