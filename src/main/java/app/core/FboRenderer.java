package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

/** Draws a frame buffer's colour texture over the whole screen. */
public final class FboRenderer {
    public static final FboRenderer instance = new FboRenderer();

    /** Frame buffer textures are upside down, so the texture is drawn flipped on y. */
    public void render(Batch batch, Texture texture) {
        batch.draw(texture, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0, 0, texture.getWidth(), texture.getHeight(), false, true);
    }
}
