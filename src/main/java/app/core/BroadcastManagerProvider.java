package app.core;

import android.content.Context;

/**
 * Supplies the shared BroadcastManager to a lazy holder; the lookup runs on invoke.
 */
public final class BroadcastManagerProvider extends LambdaBase implements Function0<BroadcastManager> {
    public final Context context;

    @Override
    public BroadcastManager invoke() {
        return BroadcastManager.getInstance(this.context);
    }

    public BroadcastManagerProvider(Context context) {
        super(0);
        this.context = context;
    }
}
