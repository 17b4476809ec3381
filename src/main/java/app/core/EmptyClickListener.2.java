package app.core;

import android.view.View;

/**
 * Setting this listener makes a view clickable, so it consumes taps without acting on them.
 */
public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View view) {
    }
}
