package core;

import android.content.Context;

import com.fensalix.waterapp.api.model.CoinRestModel;
import com.fensalix.waterapp.feature.sync.DataSyncService;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

/**
 * Hands the server's coin balance to GamePropertyManager, which stores it under coin_amount, the key the game reads it back from.
 */
public final class CoinAmountUpdater<T, R> implements Function<CoinRestModel, Completable> {
   public final DataSyncService service;
   public final Context context;

   public CoinAmountUpdater(DataSyncService service, Context context) {
      this.service = service;
      this.context = context;
   }

   @Override
   public Completable apply(CoinRestModel coin) {
      return Completable.fromAction(() -> DataSyncService.getGamePropertyManager(this.service).saveCoinAmount(this.context, coin.getCoin(), 0));
   }
}
