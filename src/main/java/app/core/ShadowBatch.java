package app.core;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Disposable;

/** Draws into its own frame buffer and composites it over the screen at a fixed opacity. */
public final class ShadowBatch implements Disposable {
    public final FrameBuffer frameBuffer;
    public final SpriteBatch batch = new SpriteBatch();
    public final SpriteBatch compositeBatch = new SpriteBatch();
    public final float alpha;

    public ShadowBatch(int width, int height, float alpha) {
        this.frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);
        this.alpha = alpha;
    }

    public void begin() {
        frameBuffer.begin();
        batch.begin();
    }

    /** Ends the frame buffer pass and draws its texture at alpha. */
    public void draw() {
        frameBuffer.end();
        compositeBatch.begin();
        compositeBatch.setColor(1, 1, 1, alpha);
        FboRenderer.instance.render(compositeBatch, frameBuffer.getColorBufferTexture());
        compositeBatch.end();
    }

    @Override
    public void dispose() {
        frameBuffer.dispose();
        batch.dispose();
        compositeBatch.dispose();
    }
}
