/*
 * Runnable that starts the data sync service and then the resource sync service, using the context
 * it was built with.
 */
package com.fensalix.waterapp.feature.collectable;

import android.content.Context;

import com.fensalix.waterapp.feature.sync.DataSyncService;
import com.fensalix.waterapp.feature.sync.ResourceSyncService;

public final class DataSyncTrigger implements Runnable {
   public final Context context;

   public DataSyncTrigger(Context context) {
      this.context = context;
   }

   @Override
   public final void run() {
      DataSyncService.start(this.context);
      ResourceSyncService.start(this.context);
   }
}
