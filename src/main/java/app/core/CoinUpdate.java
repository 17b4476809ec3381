/*
 * RxJava mapping step that saves the coin amount from a CoinRestModel through
 * GamePropertyManager.saveCoinAmount, using the stored context, and then re-emits the same model
 * as a Single. Kinds 0 and 1 do the same work.
 */
package app.core;

import android.content.Context;

import com.fensalix.waterapp.api.model.CoinRestModel;
import com.fensalix.waterapp.feature.game.GamePropertyManager;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

public final class CoinUpdate implements Function<CoinRestModel, SingleSource<CoinRestModel>> {
    public final int kind;
    /**
     * Typed as Object and cast to GamePropertyManager in apply, so a wrong type fails there with
     * ClassCastException.
     */
    public final Object manager;
    public final Object context;

    public CoinUpdate(final int kind, final Object manager, final Object context) {
        this.kind = kind;
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final SingleSource<CoinRestModel> apply(final CoinRestModel value) {
        final int kind = this.kind;
        if (kind == 0) {
            final CoinRestModel coinRestModel = (CoinRestModel) value;
            if (coinRestModel == null) {
                Intrinsics.throwParameterIsNullException("it");
                throw null;
            }
            ((GamePropertyManager) this.manager).saveCoinAmount((Context) this.context, coinRestModel.getCoin(), 0);
            // The unchanged model is emitted only after the save call returns, so downstream steps
            // run after the amount is stored.
            return Single.just(coinRestModel);
        }
        if (kind != 1) {
            // Any kind other than 0 or 1 fails here with a NullPointerException.
            throw null;
        }
        final CoinRestModel coinRestModel = (CoinRestModel) value;
        if (coinRestModel == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        }
        ((GamePropertyManager) this.manager).saveCoinAmount((Context) this.context, coinRestModel.getCoin(), 0);
        return Single.just(coinRestModel);
    }
}
