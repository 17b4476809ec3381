package core;

import android.content.Context;

import com.fensalix.waterapp.api.model.WaterAmountRestModel;
import com.fensalix.waterapp.feature.sync.DataSyncService;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

/**
 * Hands the server's water amount to GamePropertyManager, which stores it under water_amount, the key the game reads it back from.
 */
public final class WaterAmountUpdater<T, R> implements Function<WaterAmountRestModel, Completable> {
   public final DataSyncService service;
   public final Context context;

   public WaterAmountUpdater(DataSyncService service, Context context) {
      this.service = service;
      this.context = context;
   }

   @Override
   public Completable apply(WaterAmountRestModel water) {
      return Completable.fromAction(() -> DataSyncService.getGamePropertyManager(this.service).saveWaterAmount(this.context, water.getWaterAmount()));
   }
}
