/*
 * Makes an activity run under the language held by LanguageManager. When the base context is
 * attached, a context whose locale differs in language or country is replaced by one built from a
 * configuration carrying the chosen locale. Either context is then wrapped in
 * LocaleContextWrapper, and getResources reads from it. Each resume repeats the check, and a
 * mismatch restarts the activity with its own intent.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;
import kotlin.text.StringsKt;

public abstract class LocaleContextActivity extends AppCompatActivity {

   @Override
   public void attachBaseContext(Context newBase) {
      Context wrappedContext;

      // A null context skips both the locale change and the wrapper and reaches the superclass
      // unchanged.
      if (newBase != null) {
         if (!needsLocaleOverride(newBase)) {
            wrappedContext = newBase;
         } else {
            wrappedContext = null;
         }

         // Reached only on a mismatch; also sets the JVM default Locale, and from API 24 the
         // default LocaleList, so code reading defaults agrees with the resources.
         if (wrappedContext == null) {
            Locale locale = LanguageManager.currentLanguage.getLocale();
            Locale.setDefault(locale);

            Resources resources = newBase.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            configuration.setLayoutDirection(locale);

            if (Build.VERSION.SDK_INT >= 24) {
               LocaleList localeList = new LocaleList(locale);
               LocaleList.setDefault(localeList);
               configuration.setLocales(localeList);
            }

            wrappedContext = newBase.createConfigurationContext(configuration);

         }

         newBase = new LocaleContextWrapper(wrappedContext);
      }

      super.attachBaseContext(newBase);

   }

   // True when the context's locale differs from the selected app locale in language or country.
   public final boolean needsLocaleOverride(Context context) {
      Resources resources = context.getResources();
      Configuration configuration = resources.getConfiguration();
      Locale locale;
      if (Build.VERSION.SDK_INT >= 24) {
         locale = configuration.getLocales().get(0);
      } else {
         locale = configuration.locale;
      }

      Locale targetLocale = LanguageManager.currentLanguage.getLocale();
      // Case is ignored and only language and country count, so en-US against a chosen en-GB gives
      // true while en-US against en-us gives false.
      return !StringsKt.equals(locale.getLanguage(), targetLocale.getLanguage(), true) || !StringsKt.equals(locale.getCountry(), targetLocale.getCountry(), true);
   }


   @Override
   public Resources getResources() {
      Resources resources = getBaseContext().getResources();
      return resources;
   }

   @Override
   public void onResume() {
      super.onResume();
      Context context = this.getBaseContext();
      boolean needsRestart = this.needsLocaleOverride(context);
      // A language chosen after this activity was attached no longer matches its base context, so
      // the activity is recreated with a fade instead of staying in the old locale.
      if (needsRestart) {
         this.finish();
         this.startActivity(this.getIntent());
         this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
      }

   }
}
