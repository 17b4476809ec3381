/*
 * Runs for each chest card the observed value holds, handing the card to ChestFragment's static
 * update together with the fragment this observer was built for.
 */
package app.core;

import com.fensalix.waterapp.feature.collectable.ChestFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shows the title and action of the chest card on show.
 */
public final class ItemObserver extends Lambda implements Function1 {
    public final ChestFragment fragment;

    public ItemObserver(ChestFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object item) {
        // A value that is not an Item throws a ClassCastException here.
        ChestFragment.updateTitleAndAction(fragment, (Item) item);
        return Unit.INSTANCE;
    }
}
