package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Tells the host the game has been created, so it wires its observers into the view model. */
public final class GameReadyCallback implements Function0<Unit> {
    public final GameViewModel viewModel;

    public GameReadyCallback(GameViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke() {
        viewModel.eventListener.setupObservers();
        return Unit.INSTANCE;
    }
}
