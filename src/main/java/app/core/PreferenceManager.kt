package app.core

import android.content.Context

class PreferenceManager(context: Context) :
    BasePreferences(
        DB_NAME,
        DB_VERSION,
        context
    ) {

    /**
     * Streams of single preferences, shared by key between the screens that observe them.
     */
    val subjects: MutableMap<String, Any> = HashMap()

    // Nothing to migrate between versions.
    override fun onUpgrade(oldVersion: Int, newVersion: Int) {
    }

    companion object {
        const val DB_NAME = "app"
        /**
         * onUpgrade is empty, so raising this leaves stored data untouched.
         */
        const val DB_VERSION = 2
    }
}
