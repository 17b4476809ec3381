package app.core;

import android.content.Context;

import com.fensalix.waterapp.api.model.CoinRestModel;
import com.fensalix.waterapp.feature.game.GamePropertyManager;

/**
 * Both known kinds store the coin amount, then emit the same model unchanged. manager must be a
 * GamePropertyManager and context a Context.
 */
public final class CoinRestMapper<T, R> implements Function {
    public final int kind;
    public final Object manager;
    public final Object context;

    public CoinRestMapper(final int kind, final Object manager, final Object context) {
        this.kind = kind;
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final Object apply(final Object value) {
        final int kind = this.kind;
        if (kind == 0) {
            final CoinRestModel coinRestModel = (CoinRestModel) value;
            // A null model fails before any amount is saved.
            if (coinRestModel == null) {
                Intrinsics.throwParameterIsNullException("it");
                throw null;
            }
            GamePropertyManager.saveCoinAmount((GamePropertyManager) this.manager, (Context) this.context, coinRestModel.getCoin(), 0, 4);
            // The save happens before the Single is built, so it runs even if nothing subscribes.
            return new ConstantSingle<>(coinRestModel);
        }
        if (kind != 1) {
            // Kinds other than 0 and 1 throw a NullPointerException.
            throw null;
        }
        final CoinRestModel coinRestModel = (CoinRestModel) value;
        if (coinRestModel == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        }
        GamePropertyManager.saveCoinAmount((GamePropertyManager) this.manager, (Context) this.context, coinRestModel.getCoin(), 0, 4);
        return new ConstantSingle<>(coinRestModel);
    }
}
