package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;

/**
 * The water world and the top world of the game, with the device tilt that both take their gravity from.
 */
public final class WaterUniverse implements RotationSensorListener.OrientationListener, Disposable {
    public static final float WORLD_WIDTH = 30.0F;

    public final Vector2 gravity = new Vector2();
    public final WaterWorld water;
    public final TopSimulation top;

    public WaterUniverse() {
        float worldHeight = WORLD_WIDTH * Gdx.graphics.getHeight() / Gdx.graphics.getWidth();
        water = new WaterWorld(new WaterWorld.WaterWorldSpec(null, WORLD_WIDTH, worldHeight, 0, 0, 0, 0, 0, 0xF9));
        top = new TopSimulation(WORLD_WIDTH, worldHeight);
    }

    @Override
    public void onOrientationChanged(float x, float y) {
        gravity.set(x, y);
    }

    @Override
    public void dispose() {
        water.dispose();
        top.dispose();
    }
}
