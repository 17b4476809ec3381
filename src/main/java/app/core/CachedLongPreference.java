package app.core;

import android.content.SharedPreferences;

/**
 * Holds a value cached using a {@link PreferenceStore} and exposes getters and setters for it.
 */
public final class CachedLongPreference {
    /**
     * Holds a reference to the shared preferences store.
     */
    public final PreferenceStore preferences;

    /**
     * Holds a reference to the key associated with this property in the shared preferences store.
     */
    public final String key;

    /**
     * Holds the default value (in preferences) for this property.
     */
    public final long defaultValue;

    /**
     * Holds the cached value of this property. {@link #loaded} is used to indicate whether this
     * value should be used or not.
     */
    public long cachedValue;

    /**
     * Used to track whether the cached value has been loaded from shared preferences.
     */
    public boolean loaded;

    public CachedLongPreference(PreferenceStore preferences, String key, long defaultValue) {
        this.preferences = preferences;
        Checks.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * Returns the value of the current property. If the cached value was not present, it will be
     * loaded and cached.
     * Note: Not synchronized. On simultaneous calls, the cache may be loaded more than once.
     *
     * @return cached value of the current property.
     */
    public final long getValue() {
        if (!loaded) {
            // loaded is set before reading. If reading throws, later calls return the unloaded
            // cachedValue of 0.
            loaded = true;
            SharedPreferences prefs = preferences.getPrefs();
            cachedValue = prefs.getLong(key, defaultValue);
        }
        return cachedValue;
    }

    /**
     * Sets the value of the current property and caches it. The preference is written
     * asynchronously.
     * Note: Not synchronized.
     * @param value the value of the current property.
     */
    public final void setValue(long value) {
        SharedPreferences.Editor editor = preferences.getPrefs().edit();
        editor.putLong(key, value);
        editor.apply();
        // loaded is left as is. If it is still false, the next getValue reads the preferences,
        // which after apply already hold this value.
        cachedValue = value;
    }
}
