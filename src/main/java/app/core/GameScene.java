package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.fensalix.waterapp.feature.game.gdx.actor.BoxActor;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;

/**
 * The scenery stage under the water balls: the controls, the chest (box) of the theme with the
 * progress of its fill, the menu and info buttons and the bottom panel.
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
    public BoxActor box;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public GameScene(TaskListViewModel2 viewModel, UniversalAssetManager assets, float width, float height) {
        super(new StretchViewport(width, height));
        addActor(progressBar);
        addActor(menuButton);
        addActor(infoButton);
        addActor(bottomPanel);
        // The chest fills with the water amount and is full at 15.
        disposables.add(viewModel.progressSubject.subscribe(pair -> {
            progress = Math.min(pair.getFirst(), CHEST_FULL);
            if (box != null) box.updateProgress(progress);
        }));
        // Each theme brings its own box, built and placed on the render thread at the bottom centre.
        disposables.add(viewModel.themeSubject.subscribe(theme -> Gdx.app.postRunnable(() -> {
            if (box != null) box.remove();
            box = new BoxActor(theme, assets, loaded -> {
                loaded.setPosition((getWidth() - loaded.getWidth()) / 2f, 0f);
                return Unit.INSTANCE;
            });
            box.updateProgress(progress);
            addActor(box);
        })));
    }

    @Override
    public void dispose() {
        disposables.dispose();
        super.dispose();
    }
}
