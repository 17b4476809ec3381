package core;

import com.fensalix.waterapp.api.model.CoinRestModel;
import com.fensalix.waterapp.feature.sync.DataSyncService;

import app.core.PreferenceManager;
import io.reactivex.functions.Consumer;

/**
 * Stores the refreshed coin balance under coin_amount; withAnimation tells whether the change is to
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
      ((PreferenceManager) this.service.preferenceManager.getValue()).putInt("coin_amount", coin.getCoin());
   }
}
