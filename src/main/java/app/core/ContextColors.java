package app.core;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** The colour lookup under the name the views call it by. */
public final class ContextColors {
    private ContextColors() {
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
