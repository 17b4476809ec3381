/*
 * Kotlin no-argument function that returns the LocalBroadcastManager for the stored context.
 * VersionCheckInterceptor hands it to a lazy holder, so getInstance runs only when a broadcast is
 * first needed.
 */
package app.core;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BroadcastManagerProvider extends Lambda<LocalBroadcastManager> implements Function0<LocalBroadcastManager> {
    public final Context context;

    @Override
    public LocalBroadcastManager invoke() {
        return LocalBroadcastManager.getInstance(this.context);
    }

    public BroadcastManagerProvider(Context context) {
        // The 0 passed to Lambda is the function's arity, matching Function0.
        super(0);
        this.context = context;
    }
}
