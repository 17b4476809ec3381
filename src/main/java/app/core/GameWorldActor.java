/*
 * Keeps a soft-body ring in the physics world and makes this actor follow it on the stage. reset
 * rebuilds the ring at the old ring's center, or at a random scene point if there was none. act
 * moves the actor to the ring center converted to stage units. applyVelocity pushes the ring's
 * center body with a force scaled by the same stage-to-world ratio.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.math.Matrix4;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public class GameWorldActor extends BaseStageActor {
    public final WaterBallGameStage context;
    public final ColorShader colorShader;
    public final LightShader lightShader;
    public Color effectTimer;
    public Matrix4 projection;
    public SoftBodyRing heroBody;

    public GameWorldActor(WaterBallGameStage context, WaterExplosionGroup.ExplodeWaterHandle handle, LabelFont labelFont) {
        super(context, handle, labelFont);
        this.context = context;
        ColorShader colorShader = new ColorShader();
        // Both shaders get the same blend function, so the colour and light passes blend the same way.
        colorShader.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        this.colorShader = colorShader;
        LightShader lightShader = new LightShader();
        lightShader.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        this.lightShader = lightShader;
        effectTimer = new Color();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The center is scaled to stage units and offsetX is added to x only; the final 1 is the
        // alignment argument of setPosition.
        SoftBodyRing body = heroBody;
        // follow the ring's center once the actor is on a stage
        if (getStage() != null && body != null)
            setPosition(scaleToStage(body.getCenter().x) + offsetX, scaleToStage(body.getCenter().y), 1);
    }

    @Override
    public void reset() {
        super.reset();
        if (heroBody != null) {
            // The center is read before destroy so the new ring starts where the old one stood.
            Vector2 center = heroBody.getCenter();
            heroBody.destroy();
            LevelConfig world = context.getWorld();
            ViewportProvider v = this.viewportProvider;
            Graphics graphics = Gdx.graphics;
            Intrinsics.checkExpressionValueIsNotNull(graphics, "Gdx.graphics");
            // The ring size is the screen height passed through the viewport provider's scale.
            heroBody = new SoftBodyRing(world.b2World, v.scale(graphics.getHeight()), center);

        } else {
            // sceneWidth and sceneHeight are cast to int for nextInt, so each must be at least 1;
            // a size below 1 makes nextInt throw.
            LevelConfig world = context.getWorld();
            ViewportProvider v = this.viewportProvider;
            Graphics graphics = Gdx.graphics;
            Intrinsics.checkExpressionValueIsNotNull(graphics, "Gdx.graphics");
            // no previous ring: start at a random point of the scene
            heroBody = new SoftBodyRing(world.b2World, v.scale(graphics.getHeight()), new Vector2(new Random().nextInt((int) world.sceneWidth), new Random().nextInt((int) world.sceneHeight)));
        }
    }

    @Override
    public void applyVelocity(float x, float y, float xImpulse, float yImpulse) {
        SoftBodyRing ring = heroBody;
        // Without a ring or a center body the push is skipped. Otherwise the impulse values are
        // multiplied by getStageScale and applied at the body's center, waking it.
        if (ring != null) {
            com.badlogic.gdx.physics.box2d.Body body = ring.centerBody;
            if (body != null)
                body.applyForceToCenter(getStageScale() * xImpulse, getStageScale() * yImpulse, true);
        }
    }

    /**
     * Viewport world height divided by the level bounds height. For example, a 480 viewport over
     * bounds 24 high gives 20. A stage is required.
     */
    public final float getStageScale() {
        Stage stage = getStage();
        Intrinsics.checkExpressionValueIsNotNull(stage, "stage");
        return stage.getViewport().getWorldHeight() / context.getWorld().bounds.height;
    }

    /**
     * Applies the getStageScale ratio to one value: with a ratio of 20, 1.5 maps to 30.
     */
    public final float scaleToStage(float i) {
        Stage stage = getStage();
        Intrinsics.checkExpressionValueIsNotNull(stage, "stage");
        return i * stage.getViewport().getWorldHeight() / context.getWorld().bounds.height;
    }
}
