/*
 * Draws a touch ripple as a scene2d actor. act advances the elapsed time and removes the actor
 * after DURATION seconds, while draw turns the progress into a growing, fading circle outline. The
 * actor owns its ShapeRenderer, which is created on first draw and disposed in remove.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/** A ring that spreads from a touched ball and fades out, then removes itself. */
public final class RippleActor extends Actor {
    public static final float DURATION = 0.6f;
    public final Vector2 center;
    public float elapsed;
    private ShapeRenderer shapes;

    public RippleActor(Vector2 center) {
        this.center = center;
        setTouchable(Touchable.disabled);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        elapsed += delta;
        if (elapsed >= DURATION) {
            remove();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (shapes == null) {
            shapes = new ShapeRenderer();
        }
        // Progress t runs from 0 to 1. At t = 0.5 the radius is 1.5 times the 40 dp base and the
        // alpha is half.
        float t = Math.min(elapsed / DURATION, 1f);
        // The batch is ended before the shapes draw and restarted after them, so the two renderers
        // never draw at once.
        batch.end();
        shapes.setProjectionMatrix(batch.getProjectionMatrix());
        shapes.begin(ShapeRenderer.ShapeType.Line);
        shapes.setColor(new Color(1f, 1f, 1f, (1f - t) * parentAlpha));
        shapes.circle(center.x, center.y, 40f * Gdx.graphics.getDensity() * (1f + t));
        shapes.end();
        batch.begin();
    }

    @Override
    public boolean remove() {
        if (shapes != null) {
            shapes.dispose();
            shapes = null;
        }
        return super.remove();
    }
}
