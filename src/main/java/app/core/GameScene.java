package app.core;

import android.os.Handler;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.fensalix.waterapp.feature.game.gdx.actor.BoxActor;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;

/**
 * The scenery stage under the water balls: the theme's gradient and background behind the rest,
 * the controls, the chest (box) of the theme with the progress of its fill, the menu and info
 * buttons and the bottom panel.
 */
public final class GameScene extends Stage {
    public static final int CHEST_FULL = 15;

    /** Placeholder art: one white square, tinted for each piece of the scenery. */
    public final Texture placeholder = new Texture("textures/game_placeholder.png");
    public Actor leftControl;
    public Actor rightControl;
    public Actor centerControl;
    public final Actor progressBar;
    public final Actor menuButton;
    public final Actor infoButton;
    public final Actor bottomPanel;
    public int progress;
    public BoxActor box;
    public GradientBackgroundActor gradient;
    public TextureActor background;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public GameScene(GameViewModel viewModel, UniversalAssetManager assets, float width, float height) {
        super(new StretchViewport(width, height));
        float dp = Gdx.graphics.getDensity();
        bottomPanel = placeholder(Color.NAVY, 0f, 0f, width, 64f * dp);
        leftControl = placeholder(Color.ORANGE, 16f * dp, 8f * dp, 48f * dp, 48f * dp);
        centerControl = placeholder(Color.GOLD, (width - 48f * dp) / 2f, 8f * dp, 48f * dp, 48f * dp);
        rightControl = placeholder(Color.MAGENTA, width - 64f * dp, 8f * dp, 48f * dp, 48f * dp);
        progressBar = placeholder(Color.CYAN, (width - 160f * dp) / 2f, height - 36f * dp, 160f * dp, 12f * dp);
        menuButton = placeholder(Color.LIME, 16f * dp, height - 56f * dp, 40f * dp, 40f * dp);
        infoButton = placeholder(Color.SALMON, width - 56f * dp, height - 56f * dp, 40f * dp, 40f * dp);
        // The chest fills with the water amount and is full at 15.
        disposables.add(viewModel.progressSubject.subscribe(pair -> Gdx.app.postRunnable(() -> {
            progress = Math.min(pair.getFirst(), CHEST_FULL);
            if (box != null) box.updateProgress(progress);
        })));
        // Each theme brings its own gradient and background, at the back, and its own box, built on
        // the render thread and centred 54 dp from the left at 79% of the height, where the
        // onboarding points at it.
        disposables.add(viewModel.themeSubject.subscribe(theme -> Gdx.app.postRunnable(() -> {
            disposeBackdrop();
            gradient = new GradientBackgroundActor(theme);
            background = new TextureActor(theme, assets.atlasAssets, loaded -> Unit.INSTANCE);
            getRoot().addActorAt(0, background);
            getRoot().addActorAt(0, gradient);
            if (box != null) box.remove();
            box = new BoxActor(theme, assets, loaded -> {
                loaded.setPosition(54f * dp - loaded.getWidth() / 2f, getHeight() * 0.7901049f - loaded.getHeight() / 2f);
                return Unit.INSTANCE;
            });
            // A tap on the full box opens the chest; the host draws it on the main thread.
            box.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (progress >= CHEST_FULL) {
                        new Handler(Looper.getMainLooper()).post(viewModel.eventListener::loadData);
                    }
                }
            });
            box.updateProgress(progress);
            addActor(box);
        })));
    }

    /** A solid placeholder of the given colour and bounds, added to the stage. */
    private Actor placeholder(Color color, float x, float y, float width, float height) {
        Image image = new Image(placeholder);
        image.setColor(color);
        image.setBounds(x, y, width, height);
        addActor(image);
        return image;
    }

    /** Takes the theme's gradient and background off the stage and frees them. */
    private void disposeBackdrop() {
        if (gradient != null) {
            gradient.remove();
            gradient.dispose();
            background.remove();
            background.dispose();
        }
    }

    @Override
    public void dispose() {
        disposables.dispose();
        disposeBackdrop();
        placeholder.dispose();
        super.dispose();
    }
}
