package io.intercom.android.sdk;

import android.app.Application;

import io.intercom.android.sdk.identity.Registration;

/**
 * Stand-in for the Intercom SDK's entry point (the support messenger service is not rebuilt): it
 * keeps the one client the app initializes, with the user it was given; its messenger shows
 * nothing.
 */
public final class Intercom {
   private static Intercom client;
   public String userHash;
   public Registration registration;
   public boolean messengerShown;

   public static void initialize(Application application, String apiKey, String appId) {
      client = new Intercom();
   }

   public static Intercom client() {
      return client;
   }

   public void setUserHash(String userHash) {
      this.userHash = userHash;
   }

   public void registerIdentifiedUser(Registration registration) {
      this.registration = registration;
   }

   public void displayMessenger() {
      this.messengerShown = true;
   }
}
