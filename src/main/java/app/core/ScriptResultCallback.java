package app.core;

import android.webkit.ValueCallback;

/**
 * Result callback of a page script that returns nothing the app uses.
 */
public final class ScriptResultCallback implements ValueCallback<String> {
    public static final ScriptResultCallback INSTANCE = new ScriptResultCallback();

    @Override
    public void onReceiveValue(String value) {
    }
}
