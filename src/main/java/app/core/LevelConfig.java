package app.core;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.World;

/** The world the water balls float in: its Box2D world, its bounds in world units and the board height in percent of the screen. */
public final class LevelConfig {
    public final World b2World;
    public final Rectangle bounds;
    public final float sceneWidth;
    public final float sceneHeight;
    public final Defaults defaults;
    public float heightPercent;

    public LevelConfig(World b2World, float sceneWidth, float sceneHeight, float heightPercent) {
        this.b2World = b2World;
        this.sceneWidth = sceneWidth;
        this.sceneHeight = sceneHeight;
        this.bounds = new Rectangle(0, 0, sceneWidth, sceneHeight);
        this.defaults = new Defaults(heightPercent);
        this.heightPercent = heightPercent;
    }

    public void setValue(float heightPercent) {
        this.heightPercent = heightPercent;
    }

    /** The board height the level starts with. */
    public static final class Defaults {
        public final float value;

        public Defaults(float value) {
            this.value = value;
        }
    }
}
