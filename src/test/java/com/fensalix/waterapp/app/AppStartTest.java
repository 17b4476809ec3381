package com.fensalix.waterapp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.koin.core.context.GlobalContextKt.stopKoin;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fensalix.waterapp.AppHarness;
import com.fensalix.waterapp.data.db.WaterDoDatabase;
import com.fensalix.waterapp.feature.splash.SplashActivity;
import com.fensalix.waterapp.stub.L10nBucketServer;
import com.fensalix.waterapp.stub.StubServer;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedLooper;

import java.util.TimeZone;

import app.core.L10nKoinContext;
import com.fensalix.waterapp.feature.tutorial.ParallaxView;
import com.fensalix.waterapp.feature.sync.ResourceSyncService;
import com.fensalix.waterapp.feature.tutorial.TutorialActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.BehaviorSubject;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AppStartTest {
   private static StubServer server;
   private static L10nBucketServer bucket;

   @BeforeClass
   public static void servers() throws Exception {
      server = AppHarness.INSTANCE.startServer();
      bucket = AppHarness.INSTANCE.startBucket();
   }

   @After
   public void stopApp() {
      stopKoin();
      L10nKoinContext.koinApp = null;
      if (WaterDoDatabase.instance != null) {
         WaterDoDatabase.instance.close();
         WaterDoDatabase.instance = null;
      }
   }

   @AfterClass
   public static void stop() {
      server.stop();
      bucket.stop();
   }

   @After
   public void stopKoin() {
      GlobalContext.stop();
   }

   /** Starts the launcher's splash and gives the main screen it hands off to. */
   private static MainActivity launch() {
      ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
      // The splash hands off once its background start-up work posts Ready to the main looper.
      Intent next = null;
      for (long end = System.nanoTime() + 10_000_000_000L; next == null && System.nanoTime() < end; ) {
         shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
         next = shadowOf(splash.get()).getNextStartedActivity();
         if (next == null) {
            ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(100);
         }
      }
      assertNotNull(next);
      assertTrue(splash.get().isFinishing());
      return Robolectric.buildActivity(MainActivity.class, next).setup().get();
   }

   @Test
   public void launcherShowsSplashThenHandsOffToTheMainScreen() {
      assertTrue(RuntimeEnvironment.getApplication() instanceof App);
      assertNotNull(GlobalContext.getOrNull());
      MainActivity main = launch();
      assertNotNull(main.findViewById(com.fensalix.waterapp.R.id.drawerLo));
   }

   @Test
   public void firstStartPlaysTheOnboardingOnTheGame() {
      MainActivity main = launch();
      String first = main.getString(com.fensalix.waterapp.R.string.onboarding_popdone_first);
      View content = main.findViewById(android.R.id.content);
      for (long end = System.nanoTime() + 20_000_000_000L; !shows(content, first) && System.nanoTime() < end; ) {
         shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
      }
      assertTrue(shows(content, first));
      assertEquals(View.GONE, main.findViewById(com.fensalix.waterapp.R.id.menuIb).getVisibility());
   }

   @Test
   public void firstStartGetsTheGameThemeOnceTheContentSyncHasRun() throws Exception {
      List<Throwable> errors = new ArrayList<>();
      RxJavaPlugins.setErrorHandler(errors::add);
      try {
         MainActivity main = launch();
         Intent intent = new Intent(main, ResourceSyncService.class);
         ServiceController<ResourceSyncService> sync = Robolectric.buildService(ResourceSyncService.class, intent).create();
         Thread worker = new Thread(() -> sync.get().onHandleIntent(intent));
         worker.start();
         while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
         }
         BehaviorSubject<?> theme = (BehaviorSubject<?>) main.getGamePropertyManager().getThemeResourceSubject();
         for (long end = System.nanoTime() + 10_000_000_000L; !theme.hasValue() && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
         }
         assertTrue(theme.hasValue());
         assertTrue(errors.toString(), errors.isEmpty());
      } finally {
         RxJavaPlugins.setErrorHandler(null);
      }
   }

   @Test
   public void tutorialOpensWithItsBackgrounds() {
      TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
      assertNotNull(((ParallaxView) tutorial.findViewById(com.fensalix.waterapp.R.id.bgParallaxView)).getBitmap());
   }

   @Test
   public void aTimeZoneChangeReachesJoda() {
      TimeZone zone = TimeZone.getDefault();
      DateTimeZone jodaZone = DateTimeZone.getDefault();
      try {
         TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Tarawa"));
         RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", "Pacific/Tarawa"));
         shadowOf(Looper.getMainLooper()).idle();
         assertEquals("Pacific/Tarawa", DateTimeZone.getDefault().getID());
      } finally {
         TimeZone.setDefault(zone);
         DateTimeZone.setDefault(jodaZone);
      }
   }

   private static boolean shows(View view, String text) {
      if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
      if (!(view instanceof ViewGroup)) return false;
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
         if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
      }
      return false;
   }
}
