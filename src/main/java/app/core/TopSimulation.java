package app.core;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Disposable;

/**
 * The world the water balls float in: no gravity until the device tilts, walls on the sides and the bottom, and a top
 * body that is kept at baseY less the anchor's offset.
 */
public final class TopSimulation implements Disposable {
    public final Vector2 gravity = new Vector2();
    public final World world = new World(gravity, false);
    public final float width;
    public final float height;
    public final float baseY;
    public final Anchor anchor = new Anchor();
    public final Body topBody;

    public TopSimulation(float width, float height) {
        this.width = width;
        this.height = height;
        this.baseY = height;
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        Body walls = world.createBody(bodyDef);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(50, height + 100, new Vector2(-50, height / 2), 0);
        walls.createFixture(shape, 0);
        shape.setAsBox(50, height + 100, new Vector2(width + 50, height / 2), 0);
        walls.createFixture(shape, 0);
        shape.setAsBox(width, 50, new Vector2(width / 2, -50), 0);
        walls.createFixture(shape, 0);
        bodyDef.type = BodyDef.BodyType.KinematicBody;
        bodyDef.position.set(0, baseY);
        topBody = world.createBody(bodyDef);
        shape.setAsBox(width, 50, new Vector2(width / 2, 50), 0);
        topBody.createFixture(shape, 0);
        shape.dispose();
    }

    @Override
    public void dispose() {
        world.dispose();
    }

    /** How far the top is pulled down from baseY. */
    public static final class Anchor {
        public float offset;
    }
}
