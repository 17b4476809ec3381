package io.intercom.android.sdk;

import android.app.Application;

/**
 * Stand-in for the Intercom SDK's entry point (the support messenger service is not rebuilt): it
 * keeps the one client the app initializes, whose messenger shows nothing.
 */
public final class Intercom {
   private static Intercom client;

   public static void initialize(Application application, String apiKey, String appId) {
      client = new Intercom();
   }

   public static Intercom client() {
      return client;
   }

   public void displayMessenger() {
   }
}
