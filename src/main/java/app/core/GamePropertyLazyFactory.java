/*
 * Supplies a zero-argument function that fetches the GamePropertyManager from the Koin root scope,
 * reached through the given Android component, for use as a Kotlin lazy initializer.
 */
package app.core;

import android.content.ComponentCallbacks;

import com.fensalix.waterapp.feature.game.GamePropertyManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.android.ext.android.ComponentCallbackExtKt;

public final class GamePropertyLazyFactory extends Lambda<GamePropertyManager> implements Function0<GamePropertyManager> {
    public final ComponentCallbacks component;

    @Override
    public final GamePropertyManager invoke() {
        // Each invoke performs a fresh lookup, and LazyKt.lazy keeps the first result.
        return ComponentCallbackExtKt.getKoin(component).getRootScope().get(Reflection.getOrCreateKotlinClass(GamePropertyManager.class), null, null);
    }

    public GamePropertyLazyFactory(ComponentCallbacks receiver, Qualifier qualifier, Function0 parameters) {
        super(0);

        this.component = receiver;
    }
}
