package app.core;

import com.fensalix.waterapp.feature.collectable.ChestFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Hands the chest card the list settles on to the view model as the one on show.
 */
public final class ItemSelectionListener extends Lambda implements Function1 {
    public final ChestFragment fragment;

    public ItemSelectionListener(ChestFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object item) {
        fragment.getViewModel().itemLiveData.setValue((Item) item);
        return Unit.INSTANCE;
    }
}
