package core;

import com.fensalix.waterapp.api.model.CoinRestModel;
import com.fensalix.waterapp.feature.sync.DataSyncService;

import io.reactivex.functions.Consumer;

/**
 * Hands the refreshed coin balance to GamePropertyManager, which stores it under coin_amount; withAnimation tells whether the change is to
 * be shown animated.
 */
public final class CoinAmountConsumer<T> implements Consumer<CoinRestModel> {
   public final DataSyncService service;
   public final boolean withAnimation;

   public CoinAmountConsumer(DataSyncService service, boolean withAnimation) {
      this.service = service;
      this.withAnimation = withAnimation;
   }

   @Override
   public void accept(CoinRestModel coin) {
      DataSyncService.getGamePropertyManager(this.service).saveCoinAmount(this.service, coin.getCoin(), 0);
   }
}
