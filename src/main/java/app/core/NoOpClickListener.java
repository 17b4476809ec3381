/*
 * Click listener whose handler does nothing; its one shared instance lets a view swallow taps.
 */
package app.core;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}
