package app.core;

import android.content.Context;
import android.content.res.Resources;
import timber.log.Timber;

/** Looks a string resource up by its name; a missing one is logged and read as empty. */
public final class StringKeys {
    private StringKeys() {
    }

    public static String resolve(Context context, String key) {
        try {
            return context.getString(context.getResources().getIdentifier(key, "string", context.getPackageName()));
        } catch (Resources.NotFoundException e) {
            Timber.d(e, "Not fount string resource name = " + key);
            return "";
        }
    }
}
