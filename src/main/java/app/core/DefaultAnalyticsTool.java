package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import timber.log.Timber;

/**
 * The app's analytics service: with no outside service here, it writes each event and screen to
 * the app's own log while it is enabled.
 */
public final class DefaultAnalyticsTool implements AnalyticsTool {
   private boolean enabled;

   public DefaultAnalyticsTool(Context context) {
   }

   @Override
   public void logEvent(String name, Bundle parameters) {
      if (this.enabled) {
         Timber.tag("Analytics").d("event %s %s", name, parameters);
      }
   }

   @Override
   public void logStartScreen(Activity activity, String screenName) {
      if (this.enabled) {
         Timber.tag("Analytics").d("screen start %s", screenName);
      }
   }

   @Override
   public void logEndScreen(Activity activity, String screenName) {
      if (this.enabled) {
         Timber.tag("Analytics").d("screen end %s", screenName);
      }
   }

   @Override
   public void initialize(Context context) {
   }

   @Override
   public void start(Context context) {
   }

   @Override
   public void stop(Context context) {
   }

   @Override
   public void setEnabled(boolean isEnabled) {
      this.enabled = isEnabled;
   }
}
