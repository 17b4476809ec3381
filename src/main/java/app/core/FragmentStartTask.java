/*
 * Zero-argument Kotlin callback that adds a CoinGainActor to the presenter's scene stage when the
 * fragment's task was not restored and the game level is at most 6. It returns Unit in every case.
 */
package app.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentStartTask extends Lambda<Unit> implements Function0<Unit> {
    public final TaskWaterBall fragment;
    public final WaterBallPresenter presenter;

    @Override
    public Unit invoke() {
        WaterBallScene scene = presenter.scene;
        TaskWaterBall fragment = this.fragment;
        // A fresh (not restored) game up to level 6 gets a coin at the fragment's center
        if (!fragment.task.isRestored() && scene.viewModel.state.progress.level <= 6) {
            CoinGainActor itemOnWings =
                    new CoinGainActor(new GameStage(fragment.getX(1), fragment.getY(1)));
            scene.stage.addActor(itemOnWings);
        }
        return Unit.INSTANCE;
    }

    public FragmentStartTask(TaskWaterBall fragment, WaterBallPresenter presenter) {
        // Arity 0, matching Function0.
        super(0);
        this.fragment = fragment;
        this.presenter = presenter;
    }
}
