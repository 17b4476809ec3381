// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which needs Google services: messages go
// to the app's debug log.
package com.google.firebase.crashlytics;

import timber.log.Timber;

/** Crashlytics' breadcrumb log, written to Timber. */
public class FirebaseCrashlytics {
   private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

   public static FirebaseCrashlytics getInstance() {
      return INSTANCE;
   }

   public void recordException(Throwable throwable) {
      Timber.tag("Crashlytics").e(throwable);
   }

   public void log(String message) {
      Timber.tag("Crashlytics").d(message);
   }
}
