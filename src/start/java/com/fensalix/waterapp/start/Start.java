/*
 * main sets the server URLs as system properties before JUnit runs the test, so they exist when
 * Robolectric creates App, then exits 0 only if every test passed. The test waits for the splash
 * to start an activity, builds MainActivity from that intent, and prints each screen's visible
 * views with their ids and texts.
 */
package com.fensalix.waterapp.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fensalix.waterapp.app.App;
import com.fensalix.waterapp.app.MainActivity;
import com.fensalix.waterapp.feature.splash.SplashActivity;
import com.fensalix.waterapp.stub.L10nBucketServer;
import com.fensalix.waterapp.stub.StubServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.core.L10nModuleSetup;
import app.core.RetrofitClient;

/**
 * The app's start: the replacement servers on this machine, then App and the launcher activity under
 * Robolectric, the hand-off to the main screen, and what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class Start {
   public static void main(String[] args) throws Exception {
      StubServer server = StubServer.start(0);
      L10nBucketServer bucket = L10nBucketServer.start(0);
      System.setProperty(RetrofitClient.KEY_API_URL, server.apiUrl());
      System.setProperty(RetrofitClient.KEY_CDN_URL, server.cdnUrl());
      System.setProperty(L10nModuleSetup.KEY_URL, bucket.url());
      Result result = JUnitCore.runClasses(Start.class);
      for (Failure failure : result.getFailures()) {
         System.out.println(failure.getTrace());
      }
      server.stop();
      bucket.stop();
      // Stops run only after the tests return; System.exit then ends the JVM with 0 on success, 1
      // on any failure.
      System.exit(result.wasSuccessful() ? 0 : 1);
   }

   @Test
   public void start() {
      // setup() drives create, start, postCreate, resume and visible, so the splash is on screen
      // before it is printed.
      SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
      show(splash);
      Intent next = null;
      // At most 100 rounds, each advancing Robolectric's main looper clock by 100 ms, so the
      // splash gets 10 s of looper time to start an activity.
      for (int i = 0; i < 100 && next == null; i++) {
         shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
         next = shadowOf(splash).getNextStartedActivity();
      }
      if (next == null) {
         throw new AssertionError("The splash screen did not hand off.");
      }
      // MainActivity gets the splash's intent, so any extras it carried arrive.
      show(Robolectric.buildActivity(MainActivity.class, next).setup().get());
   }

   private static void show(Activity activity) {
      System.out.println("== " + activity.getClass().getSimpleName());
      print(activity.getWindow().getDecorView(), activity.getResources(), "");
   }

   private static void print(View view, Resources resources, String indent) {
      // An INVISIBLE or GONE view is skipped along with its whole subtree.
      if (view.getVisibility() != View.VISIBLE) {
         return;
      }
      String id = "";
      if (view.getId() != View.NO_ID) {
         try {
            id = " #" + resources.getResourceEntryName(view.getId());
         } catch (Resources.NotFoundException ignored) {
            id = " #" + view.getId();
         }
      }
      String text = view instanceof TextView && ((TextView) view).getText().length() > 0 ? " \"" + ((TextView) view).getText() + "\"" : "";
      // A view with neither id nor text is left out but its children still print, two spaces
      // deeper: an unnamed FrameLayout holding TextView #title "Hi" yields only that TextView
      // line.
      if (!id.isEmpty() || !text.isEmpty()) {
         System.out.println(indent + view.getClass().getSimpleName() + id + text);
      }
      if (view instanceof ViewGroup) {
         ViewGroup group = (ViewGroup) view;
         for (int i = 0; i < group.getChildCount(); i++) {
            print(group.getChildAt(i), resources, indent + "  ");
         }
      }
   }
}
