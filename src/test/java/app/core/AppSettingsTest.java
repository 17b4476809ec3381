/*
 * Checks that AppSettings keeps its values in PreferenceManager: what one instance writes, through
 * the report setter or the generic keyed put, a second instance on the same context reads back.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
   @Test
   public void settingWrittenReadsBackAfterRestart() {
      Context context = RuntimeEnvironment.getApplication();
      AppSettings settings = new AppSettings(context, new PreferenceManager(context));
      assertEquals(false, settings.report);
      assertEquals(7, settings.firstDayOfWeek);
      settings.setReport(true);
      settings.putSetting("setting_first_day_of_week", 2);

      // A fresh instance plays the restart, so its values can only come from what the first one
      // stored.
      AppSettings restarted = new AppSettings(context, new PreferenceManager(context));
      assertTrue(restarted.report);
      assertEquals(2, restarted.firstDayOfWeek);
      assertEquals(Boolean.TRUE, restarted.reportSubject.getValue());
   }
}
