/*
 * Pushes a pair of coin counts into the main screen's coin text view. The first and second values
 * go to updateCoins in that order. A null pair throws before the view is touched.
 */
package app.core;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.MainActivity;
import com.fensalix.waterapp.ui.CoinTextView;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 金币更新lambda方法
 */
public final class CoinUpdateObserver extends Lambda<Unit> implements Function1<Pair<? extends Integer, ? extends Integer>, Unit> {

    public final MainActivity activity;

    public CoinUpdateObserver(MainActivity activity) {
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
        ((CoinTextView) activity.findCachedView(R.id.coinTxt)).updateCoins(((Number) pair.getFirst()).intValue(), ((Number) pair.getSecond()).intValue());
        return Unit.INSTANCE;
    }
}
