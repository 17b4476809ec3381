/*
 * Full-screen scene2d actor that shows one background texture loaded through an AssetManager. The
 * constructor sizes the actor to the screen and queues the load. act polls the manager each frame,
 * and on the first frame the texture is ready it stores it, lays it out and calls the ready
 * callback. layoutTexture sets the rectangle that draw uses and runs again on each size change.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;
import timber.log.Timber;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextureActor extends Actor implements Disposable {
    public final Resource.ThemeResource assetDescriptor;

    public final AssetManager assetManager;

    public final Function1<TextureActor, Unit> readyCallback;

    public Texture texture;
    public float drawX;
    public float drawWidth;
    public float drawHeight;

    public TextureActor(
                Resource.ThemeResource assetDescriptor, AssetManager assetManager, Function1<? super TextureActor, Unit> readyCallback) {
        super();

        this.assetDescriptor = assetDescriptor;
        this.assetManager = assetManager;
        this.readyCallback = (Function1<TextureActor, Unit>) readyCallback;
        // Starts at the screen size in pixels as reported at construction.
        setWidth(Gdx.graphics.getWidth());
        setHeight(Gdx.graphics.getHeight());

        // load only queues the asset; nothing is usable until update reports loading done inside
        // act.
        this.assetManager.load(assetDescriptor.backgroundPath(), Texture.class);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Picks up the texture once the asset manager has finished loading it
        if (this.assetManager.update() && this.texture == null) {
            Timber.d("Loaded.", new Object[0]);
            this.texture = this.assetManager.get(this.assetDescriptor.backgroundPath(), Texture.class);
            this.layoutTexture();
            this.readyCallback.invoke(this);
        }

    }

    @Override
    public void sizeChanged() {
        // Does nothing until the texture has arrived; act lays it out once it is loaded.
        this.layoutTexture();
    }

    // Scales the texture to the actor's height and centers it horizontally
    public final void layoutTexture() {
        Texture texture = this.texture;
        if (texture != null) {
            int textureWidth = texture.getWidth();
            int textureHeight = texture.getHeight();
            // Example: a 1000x500 texture in a 600-wide, 1000-high actor gives drawWidth
            // 1000*(1000/500)=2000, drawHeight 1000 and drawX 300-1000=-700. The image then
            // overflows both sides by the same amount.
            this.drawWidth = (float)textureWidth * (this.getHeight() / (float)textureHeight);
            this.drawHeight = this.getHeight();
            this.drawX = this.getWidth() / 2.0F - this.drawWidth / 2.0F;
        }

    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        Texture texture = this.texture;
        if (texture != null) {
            // The batch color is swapped for the actor's tint for this draw only and then
            // restored, so later draws keep their own color.
            Color color = batch.getColor();
            batch.setColor(this.getColor());
            batch.draw(texture, this.drawX, 0.0F, this.drawWidth, this.drawHeight);
            batch.setColor(color);
        }

    }

    @Override
    public final void dispose() {
    }
}
