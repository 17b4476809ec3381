package com.fensalix.waterapp.feature.collectable;

import android.content.Context;

import app.core.SyncStarter;

/**
 * Runnable body of the completable that starts a sync in waitForSync.
 */
public final class DataSyncTrigger implements Runnable {
   public final Context context;

   public DataSyncTrigger(Context var1) {
      this.context = var1;
   }

   @Override
   public final void run() {
      SyncStarter.start(this.context, false);
   }
}
