package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * One analytics service: events, screens, and its own start, stop and switch.
 */
public interface AnalyticsTool {
   void logEvent(String name, Bundle parameters);

   void logStartScreen(Activity activity, String screenName);

   void logEndScreen(Activity activity, String screenName);

   void initialize(Context context);

   void start(Context context);

   void stop(Context context);

   void setEnabled(boolean isEnabled);
}
