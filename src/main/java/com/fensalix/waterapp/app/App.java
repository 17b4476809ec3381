/*
 * Application entry point whose onCreate brings up process-wide services in a fixed order. First
 * it starts the global Koin container, whose instances the three lazies and later lookups resolve
 * from. Next come a separate localization container, the current language and a background
 * translation update, followed by time-zone data, image loading, logging trees and analytics.
 * After that it logs idle time since the last launch, creates the reminder notification channel,
 * migrates old preferences, publishes the initial session state, checks purchases and starts
 * Intercom. Any exception, checked or not, is rethrown unwrapped and fails the start.
 */
package com.fensalix.waterapp.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;


import io.intercom.android.sdk.Intercom;

import java.io.IOException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.utility.debug.FileLogger;

import app.core.CompositeAnalyticsTool;
import app.core.AppSetupAction;
import app.core.BaseApplication;
import app.core.BasePreferences;
import app.core.KoinContext;
import app.core.L10nConfig;
import app.core.L10nExtensionsKt;
import app.core.L10nKoinContext;
import app.core.L10nListener;
import app.core.L10nModuleSetup;
import app.core.LanguageManager;
import app.core.PreferenceManager;
import app.core.PremiumPurchaseManager;
import app.core.Products;
import app.core.RemoteLogging;
import app.core.SessionManager;
import app.core.AppSettings;
import app.core.SupportLanguage;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;
import app.core.TranslationFetcher;
import app.core.TutorialFlags;
import app.core.UpdateTranslationsTask;
import app.core.User;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import net.danlew.android.joda.ResourceZoneInfoProvider;
import net.danlew.android.joda.TimeZoneChangedReceiver;

import org.joda.time.DateTimeZone;

import org.koin.core.Koin;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.koin.core.error.KoinAppAlreadyStartedException;
import org.koin.core.logger.Level;
import org.koin.core.time.MeasureKt;
import timber.log.Timber;

public final class App extends BaseApplication {
   /**
    * Each lazy resolves its type from Koin on first read, so none of them may be read before the
    * container is started in onCreate.
    */
   public final Lazy preferenceManagerLazy = LazyKt.lazy(new PreferenceManagerProvider(this, null, null));
   public final Lazy settingsLazy = LazyKt.lazy(new SettingsProvider(this, null, null));
   public final Lazy analyticsToolsLazy = LazyKt.lazy(new AnalyticsToolsProvider(this, null, null));

   /**
    * The cast to T is erased at runtime, so the original Throwable is thrown as-is, including
    * checked ones such as IOException or IllegalAccessException, without being declared; the
    * return type only lets callers write throw.
    */
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable exception) throws T {
      throw (T) exception;
   }

   /**
    * initialize runs only when enabling, before setEnabled; disabling just flips the flag.
    */
   public final void setAnalyticsEnabled(boolean enabled) {
      if (enabled) {
         this.getAnalyticsTools().initialize(this);
      }

      this.getAnalyticsTools().setEnabled(enabled);
   }

   public final PreferenceManager getPreferenceManager() {
      Lazy lazy = this.preferenceManagerLazy;
      return (PreferenceManager)lazy.getValue();
   }

   public final CompositeAnalyticsTool getAnalyticsTools() {
      Lazy lazy = this.analyticsToolsLazy;
      return (CompositeAnalyticsTool)lazy.getValue();
   }

   @Override
   public void onCreate() {
      try {
         super.onCreate();

         // Start the application's Koin container
         AppSetupAction setupAction = new AppSetupAction(this);
         // The new container is registered as the global one before its modules are loaded. If one
         // is already registered in this process, startup throws instead.
         KoinApplication koinApp = KoinApplication.create();
         if (GlobalContext.getOrNull() != null) {
            throw new KoinAppAlreadyStartedException("A Koin Application has already been started");
         }
         GlobalContext.start(koinApp);
         setupAction.invoke(koinApp);
         // Eager instances are created in both branches; the DEBUG branch only times the work and
         // logs the milliseconds.
         if (KoinApplication.Companion.getLogger().isAt(Level.DEBUG)) {
            double duration = MeasureKt.measureDurationOnly(() -> { koinApp.createEagerInstances(); return Unit.INSTANCE; });
            KoinApplication.Companion.getLogger().debug("instances started in " + duration + " ms");
         } else {
            koinApp.createEagerInstances();
         }

         // Localization setup with its own Koin container
         String[] languages = {"en", "zh_TW", "zh_CN"};
         // The same base URL, project and languages are stored in L10nConfig and handed to the
         // module setup.
         L10nConfig.baseUrl = "https://l10n-bucket.example/production/";
         L10nConfig.projectName = "waterdo";
         L10nConfig.languages = languages;
         L10nModuleSetup l10nSetup = new L10nModuleSetup("https://l10n-bucket.example/production/", "waterdo", languages, this);
         // Localization gets a separate container that is not made the global one here; it is
         // reached through L10nKoinContext.koinApp.
         KoinApplication l10nKoinApp = KoinApplication.create();
         l10nSetup.invoke(l10nKoinApp);
         L10nKoinContext.koinApp = l10nKoinApp;
         Koin l10nKoinInstance = l10nKoinApp.getKoin();
         if (l10nKoinInstance == null) {
            throw new IllegalArgumentException("Required value was null.");
         }
         // The translation fetcher comes from the localization container, not from the global one.
         L10nConfig.fetcher = (TranslationFetcher)l10nKoinInstance.getRootScope().get(Reflection.getOrCreateKotlinClass(TranslationFetcher.class), null, null);
         L10nConfig.listener = new L10nListener();

         // Saved language, else one derived from the system locale
         String savedLanguage = this.getPreferenceManager().getString("setting_language", null);
         SupportLanguage language;
         resolve: {
            if (savedLanguage != null) {
               language = null;
               try {
                  KoinApplication l10nApp = L10nKoinContext.koinApp;
                  Koin l10nAppKoin;
                  if (l10nApp != null) {
                     l10nAppKoin = l10nApp.getKoin();
                  } else {
                     l10nAppKoin = null;
                  }
                  if (l10nAppKoin == null) {
                     throw new IllegalArgumentException("Required value was null.");
                  }
                  // Gson is taken from the localization container, and any failure while getting
                  // or parsing it leaves language null.
                  language = ((Gson)l10nAppKoin.getRootScope().get(Reflection.getOrCreateKotlinClass(Gson.class), null, null)).fromJson(savedLanguage, SupportLanguage.class);
               } catch (Throwable ignored) {
                  // unreadable saved value: fall back to the locale below
               }
               if (language != null) {
                  break resolve;
               }
            }
            Locale locale = LanguageManager.getSystemLocale();
            // Traditional Chinese means language zh with a Hant script or a TW or HK country.
            // Example: zh-HK gives ("zh","TW"), zh-SG gives ("zh","CN"), and fr-FR keeps
            // LanguageManager.currentLanguage.
            if (StringsKt.equals(locale.getLanguage(), "zh", true)
                    && (StringsKt.equals(locale.getScript(), "hant", true)
                    || StringsKt.equals(locale.getCountry(), "TW", true)
                    || StringsKt.equals(locale.getCountry(), "HK", true))) {
               language = new SupportLanguage("zh", "TW");
            } else if (StringsKt.equals(LanguageManager.getSystemLocale().getLanguage(), "zh", true)) {
               language = new SupportLanguage("zh", "CN");
            } else {
               language = LanguageManager.currentLanguage;
            }
         }
         // One fixed Date feeds both the formatted reference date and the update task.
         long timeInMillis = new GregorianCalendar(2020, 6, 15).getTimeInMillis();
         Date date = new Date(timeInMillis);
         LanguageManager.currentLanguage = language;
         L10nConfig.referenceDate = L10nExtensionsKt.formatDate(date);
         // The update runs in GlobalScope, tied to no component lifecycle, and onCreate continues
         // without waiting for it.
         BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateTranslationsTask(language, date, null));

         // Joda-Time zone data
         try {
            DateTimeZone.setProvider(new ResourceZoneInfoProvider(this));
         } catch (IOException e) {
            throw new RuntimeException("Could not read ZoneInfoMap. You are probably using Proguard wrong.", e);
         }
         // Time-zone change broadcasts reach the joda-android receiver for as long as the process
         // lives.
         this.getApplicationContext()
                 .registerReceiver(new TimeZoneChangedReceiver(), new IntentFilter("android.intent.action.TIMEZONE_CHANGED"));

         // Fresco
         // Fresco, with SoLoader; a repeated setup only logs a warning and then continues.
         Fresco.initialize(this);

         // Every Timber call goes to all three trees (logcat, remote and file). They are planted
         // before the migration step below logs through Timber.d.
         Timber.plant(new Timber.DebugTree());
         Timber.plant(new RemoteLogging.LoggingTree());
         Timber.plant(new FileLogger.FileLogTree(this));

         boolean analyticsEnabled;
         // The two constants differ, so the flag always comes from AppSettings.report here.
         if (!Intrinsics.areEqual("release", "debug")) {
            Lazy settings = this.settingsLazy;
            analyticsEnabled = ((AppSettings)settings.getValue()).report;
         } else {
            analyticsEnabled = false;
         }
         this.setAnalyticsEnabled(analyticsEnabled);

         // Minutes since the previous launch
         long currentTimeMillis = System.currentTimeMillis();
         BasePreferences preferences = (PreferenceManager)GlobalContext.get().getKoin().getRootScope().get(Reflection.getOrCreateKotlinClass(PreferenceManager.class), null, null);
         CompositeAnalyticsTool analyticsTools = this.getAnalyticsTools();
         // Read before the overwrite so the previous launch time is compared. -1 means no earlier
         // launch, and no event is logged. Example: last 1,000,000 ms and now 1,600,000 ms give
         // 600,000/60,000 = 10 minutes.
         long lastLaunch = preferences.getLong("event_launch_app_ts", -1L);
         preferences.putLong("event_launch_app_ts", currentTimeMillis);
         if (lastLaunch != -1L) {
            Bundle bundle = new Bundle();
            bundle.putInt("duration", (int)((currentTimeMillis - lastLaunch) / 60000));
            analyticsTools.logEvent("app_idle_duration", bundle);
         }

         // Notification channels exist from API 26. Re-creating the same channel id on each launch
         // keeps any settings the user changed.
         if (Build.VERSION.SDK_INT >= 26) {
            // "notification" is the NotificationManager service name; the lookup may return null,
            // which the check below guards.
            NotificationManager notificationManager = (NotificationManager)this.getSystemService("notification");
            String channelName = this.getString(R.string.android_settings_remider);
            NotificationChannel channel = new NotificationChannel("CHANNEL_REMINDER_1", channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(this.getString(R.string.android_settings_reminder_description));
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            channel.enableVibration(true);
            // The channel sound is the raw resource sound_notification_b from this package, played
            // with notification usage.
            channel.setSound(Uri.parse("android.resource://" + this.getPackageName() + "/raw/sound_notification_b"),
                    new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            if (notificationManager != null) {
               notificationManager.createNotificationChannel(channel);
            }
         }

         // Preference migration from older versions
         if (this.getPreferenceManager().get("last_version_code") == null) {
            this.getPreferenceManager().putInt("last_filter", 1);
            TutorialFlags.shouldShowTutorial = true;
         } else {
            int lastVersionCode = this.getPreferenceManager().getInt("last_version_code", 72);
            // The steps stack up for older versions. Example: stored version 3 runs both the <=4
            // and the <=31 steps, version 20 runs only the second, and 72 or above runs none.
            if (72 > lastVersionCode) {
               Timber.d("Migrate version " + lastVersionCode + " -> " + 72, new Object[0]);
               if (lastVersionCode <= 4) {
                  this.getPreferenceManager().putBoolean("setting_default_due_on_today", false);
               }
               if (lastVersionCode <= 31) {
                  String storedLanguage = this.getPreferenceManager().getString("setting_language", null);
                  if (storedLanguage != null) {
                     // A "_"-separated language and country, or a language alone, is rewritten
                     // into SupportLanguage's own code form.
                     List parts = StringsKt.split(storedLanguage, new String[]{"_"}, false, 0);
                     // Example: "zh_TW" splits into "zh" and "TW", while "en" gives one part and
                     // an empty country.
                     String languageCode = (String)parts.get(0);
                     String countryCode = parts.size() > 1 ? (String)parts.get(1) : "";
                     this.getPreferenceManager().putString("setting_language", new SupportLanguage(languageCode, countryCode).toCode());
                  }
               }
            }
         }

         // Restore the signed-in user
         BasePreferences preferenceManager = this.getPreferenceManager();
         // A stored token means a session to restore. A user id of 0 or below then throws, which
         // fails onCreate through the rethrow; missing name, email or support hash fall back to
         // "".
         if (preferenceManager.get("user_token") != null) {
            long userId = preferenceManager.getLong("user_id", 0L);
            if (userId <= 0L) {
               throw new IllegalAccessException("No login.");
            }
            String token = preferenceManager.getString("user_token", "");
            if (token == null) {
               Intrinsics.throwNpe();
               throw null;
            }
            String userName = preferenceManager.getString("user_name", "");
            if (userName == null) {
               Intrinsics.throwNpe();
               throw null;
            }
            String email = preferenceManager.getString("user_email", "");
            if (email == null) {
               Intrinsics.throwNpe();
               throw null;
            }
            String supportHash = preferenceManager.getString("user_support_hash", "");
            if (supportHash == null) {
               Intrinsics.throwNpe();
               throw null;
            }
            User user = new User(userId, token, userName, email, supportHash);
            SessionManager.stateSubject.onNext(new SessionManager.SessionState.LoggedIn(user, false, 2));
         } else {
            // Either branch publishes a state, so subscribers to stateSubject always start with a
            // session value.
            SessionManager.stateSubject.onNext(SessionManager.SessionState.LoggedOut.INSTANCE);
         }

         // The purchase manager is looked up through KoinContext.globalKoin(); the check is
         // started here and its result is not read in this method.
         PremiumPurchaseManager purchaseManager = (PremiumPurchaseManager)KoinContext.globalKoin().rootScope.get(Reflection.getOrCreateKotlinClass(PremiumPurchaseManager.class), null, null);
         purchaseManager.checkPurchase(Products.DEFAULT, null);
         Intercom.initialize(this, "INTERCOM_API_KEY", "INTERCOM_APP_ID");
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   /**
    * Kotlin property metadata for preferenceManager, settings and analyticsTools, in the same
    * order as the three lazy fields.
    */
   public static final KProperty[] propertyDelegates = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(App.class), "preferenceManager", "getPreferenceManager()Lcom/fensalix/waterapp/data/PreferenceManager;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(App.class), "settings", "getSettings()Lcom/fensalix/waterapp/feature/setting/Settings;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(App.class), "analyticsTools", "getAnalyticsTools()Lcom/fensalix/waterapp/feature/analytics/AnalyticsTools;"))};
}
