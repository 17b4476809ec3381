package app.core;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.MainActivity;
import com.fensalix.waterapp.ui.CoinTextView;

/**
 * 金币更新lambda方法
 */
public final class CoinUpdateLambda extends Lambda implements Function1<Pair<? extends Integer, ? extends Integer>, Unit> {

    public final MainActivity activity;

    public CoinUpdateLambda(MainActivity activity) {
        // Arity 1: the function takes a single argument.
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(Pair<? extends Integer, ? extends Integer> pair) {
        if (pair == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        }
        ((CoinTextView) activity.findCachedView(R.id.coinTxt)).updateCoins(((Number) pair.first).intValue(), ((Number) pair.second).intValue());
        return Unit.INSTANCE;
    }
}
