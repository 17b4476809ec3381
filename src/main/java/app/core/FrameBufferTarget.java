package app.core;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Disposable;

/** The frame buffer the water-ball stage renders into and the batch it draws with. */
public final class FrameBufferTarget implements Disposable {
    public final FrameBuffer renderTarget;
    public final Batch batch;

    public FrameBufferTarget(int width, int height, Batch batch) {
        this.renderTarget = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);
        this.batch = batch;
    }

    @Override
    public void dispose() {
        renderTarget.dispose();
    }
}
