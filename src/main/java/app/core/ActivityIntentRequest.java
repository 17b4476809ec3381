/*
 * Bundles an Intent, an Activity and an int request code into a Redirect; the constructor sets all
 * three public final fields once, and they never change afterward.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;

public final class ActivityIntentRequest extends Redirect {

    public final int requestCode;
    public final Activity activity;
    public final Intent intent;

    public ActivityIntentRequest(final Intent intent,
                                 final Activity activity,
                                 final int requestCode) {
        super();
        this.intent = intent;
        this.activity = activity;
        this.requestCode=requestCode;
    }
}
