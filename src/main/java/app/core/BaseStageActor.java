/*
 * A scene2d Group that each ball on the water-ball stage extends. The constructor puts the label
 * group inside an untouchable content group and adds an input listener that passes touchDown and
 * touchUp to overridable methods; touchUp then calls handleTouch. When scene2d changes the ball's
 * size or position, resizeSprites or updateSpritePositions runs first and then the onSizeChanged
 * or onPositionChanged hook. Several hooks are empty here, so subclasses override them to follow
 * the ball. explode starts the shared water explosion at the ball's centre and takes the ball off
 * the stage.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Disposable;
import com.fensalix.waterapp.feature.game.gdx.actor.waterball.WaterBallLabelGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A ball on the water-ball stage: its size level, tag colour, title and due labels in a content
 * group, a glow, a horizontal offset for sliding off screen, and touch callbacks.
 */
public abstract class BaseStageActor extends Group implements Disposable {
    public final WaterBallGameStage owner;
    public final WaterExplosionGroup.ExplodeWaterHandle explodeHandle;
    public final Group contentActor = new Group();
    public final WaterBallLabelGroup labelGroup;
    public final Actor glow = new Actor();
    public final Color ballColor = new Color();
    /**
     * Starts at Level1, the smallest size at 90 dp, until it is replaced.
     */
    public ViewportProvider viewportProvider = ViewportProvider.Level1.INSTANCE;
    public TagColor tagColor;
    public Matrix4 transform;
    /**
     * BallActions.MoveByXAction adds to this value; no code in this class reads it.
     */
    public float offsetX;
    public Function0<Unit> onFinished;

    /** The ball sizes by importance, in dp. */
    public abstract static class ViewportProvider {
        public abstract float getSize();

        /** The ball's diameter in world units on a screen of this height. */
        public float scale(float screenHeight) {
            // Converts the screen height into world units, using the fixed world width over the
            // screen's pixel width as the scale.
            float worldHeight = WaterUniverse.WORLD_WIDTH * screenHeight / Gdx.graphics.getWidth();
            // Size in dp times density gives pixels, and the ratio converts pixels to world units;
            // screenHeight cancels out. For example, 90 dp at density 2 is 180 px, which on a 1080
            // px wide screen is one sixth of WORLD_WIDTH.
            return getSize() * Gdx.graphics.getDensity() * worldHeight / screenHeight;
        }

        public static final class Level1 extends ViewportProvider {
            public static final Level1 INSTANCE = new Level1();

            @Override
            public float getSize() {
                return 90f;
            }
        }

        public static final class Level2 extends ViewportProvider {
            public static final Level2 INSTANCE = new Level2();

            @Override
            public float getSize() {
                return 120f;
            }
        }

        public static final class Level3 extends ViewportProvider {
            public static final Level3 INSTANCE = new Level3();

            @Override
            public float getSize() {
                return 150f;
            }
        }
    }

    public BaseStageActor(WaterBallGameStage owner, WaterExplosionGroup.ExplodeWaterHandle explodeHandle, LabelFont labelFont) {
        this.owner = owner;
        this.explodeHandle = explodeHandle;
        labelGroup = new WaterBallLabelGroup(owner.getTaskSource(), labelFont);
        // The labels and content are untouchable, so a hit test inside the ball lands on this
        // group, where the listener is attached.
        labelGroup.setTouchable(Touchable.disabled);
        contentActor.setTouchable(Touchable.disabled);
        contentActor.addActor(labelGroup);
        addActor(contentActor);
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                BaseStageActor.this.touchDown(x, y);
                // Returning true claims the touch, so scene2d sends the matching touchUp to this
                // listener.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The lift is passed on without checking where it happened, so handleTouch also
                // runs when the finger leaves the ball before lifting.
                BaseStageActor.this.touchUp(x, y);
            }
        });
    }

    public void setTitle(String title) {
        labelGroup.mainLabel.setText(title);
    }

    public void setIcon(WaterBallLabelGroup.Icon icon) {
        labelGroup.icon = icon;
    }

    public void setDueLabelVisible(boolean visible) {
        labelGroup.secondaryRow.setVisible(visible);
    }

    public void setTimeText(String text) {
        labelGroup.tertiaryLabel.setText(text);
    }

    /** Rebuilds the ball from its data. */
    public void reset() {
        // At this level a reset only resizes the content and labels to the ball.
        resizeSprites();
    }

    public void applyVelocity(float x, float y, float xImpulse, float yImpulse) {
    }

    public void touchDown(float x, float y) {
    }

    public void touchUp(float x, float y) {
        handleTouch(x, y);
    }

    public void handleTouch(float x, float y) {
    }

    /** Bursts the ball in a water explosion and then runs onDone. */
    public void explode(Function0<Unit> onDone) {
        // Alignment 1 is Align.center, so the explosion starts at the middle of the ball.
        explodeHandle.getExplodeWaterActor().explode(getX(1), getY(1));
        // The ball is taken off the stage before onDone runs.
        remove();
        if (onDone != null) {
            onDone.invoke();
        }
    }

    @Override
    public void dispose() {
    }

    public void onPositionChanged(float x, float y) {
    }

    public void onSizeChanged(float x, float y, float width, float height) {
    }

    public void updateSpritePositions() {
    }

    public void resizeSprites() {
        // Content and labels are sized to the whole ball in its local coordinates.
        contentActor.setSize(getWidth(), getHeight());
        labelGroup.setSize(getWidth(), getHeight());
    }

    @Override
    protected void positionChanged() {
        updateSpritePositions();
        onPositionChanged(getX(), getY());
    }

    @Override
    protected void sizeChanged() {
        // The sprites are resized before subclasses hear of the new size.
        resizeSprites();
        onSizeChanged(getX(), getY(), getWidth(), getHeight());
    }
}
