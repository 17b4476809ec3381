package app.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The scenery stage under the water balls: the controls, the progress of the chest fill, the menu
 * and info buttons and the bottom panel.
 */
public final class GameScene extends Stage {
    public static final int CHEST_FULL = 15;

    public Actor leftControl;
    public Actor rightControl;
    public Actor centerControl;
    public final Actor progressBar = new Actor();
    public final Actor menuButton = new Actor();
    public final Actor infoButton = new Actor();
    public final Actor bottomPanel = new Actor();
    public int progress;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public GameScene(TaskListViewModel2 viewModel, float width, float height) {
        super(new StretchViewport(width, height));
        addActor(progressBar);
        addActor(menuButton);
        addActor(infoButton);
        addActor(bottomPanel);
        // The chest fills with the water amount and is full at 15.
        disposables.add(viewModel.progressSubject.subscribe(pair -> progress = Math.min(pair.getFirst(), CHEST_FULL)));
    }

    @Override
    public void dispose() {
        disposables.dispose();
        super.dispose();
    }
}
