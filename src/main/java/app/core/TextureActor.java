package app.core;

import com.badlogic.gdx.graphics.Texture;

/**
 * Full-screen actor that draws one theme texture, scaled to the actor's height and centered
 * horizontally.
 */
public final class TextureActor extends Actor implements Disposable {
    public final Themes.ThemeResource assetDescriptor;

    public final AssetLoader assetManager;

    public final Function1<TextureActor, Unit> readyCallback;

    public Texture texture;
    public float drawX;
    public float drawWidth;
    public float drawHeight;

    public TextureActor(
                Themes.ThemeResource assetDescriptor, AssetLoader assetManager, Function1<? super TextureActor, Unit> readyCallback) {
        super();

        this.assetDescriptor = assetDescriptor;
        this.assetManager = assetManager;
        // The unchecked cast holds because the callback is only invoked with this actor.
        this.readyCallback = (Function1<TextureActor, Unit>) readyCallback;
        setWidth(((GraphicsExt) Gdx.graphics).width);
        setHeight(((GraphicsExt) Gdx.graphics).height);

        // This only queues the load; act() polls the manager each frame until the texture can be
        // fetched.
        this.assetManager.load(assetDescriptor.getPath(), Texture.class);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Picks up the texture once the asset manager has finished loading it
        if (this.assetManager.update() && this.texture == null) {
            AppLogger.root.debug("Loaded.", new Object[0]);
            // The null check above makes this fetch, the layout and the callback happen once.
            this.texture = this.assetManager.get(this.assetDescriptor.getPath(), Texture.class);
            this.layoutTexture();
            this.readyCallback.invoke(this);
        }

    }

    @Override
    public void onSizeChanged() {
        this.layoutTexture();
    }

    // Scales the texture to the actor's height and centers it horizontally
    public final void layoutTexture() {
        Texture texture = this.texture;
        if (texture != null) {
            int textureWidth = texture.v();
            int textureHeight = texture.p();
            // Keeps the aspect ratio: a 512x1024 texture at height 2048 gives drawWidth 1024, and
            // width 1080 then gives drawX 28.
            this.drawWidth = (float)textureWidth * (this.height / (float)textureHeight);
            this.drawHeight = this.height;
            this.drawX = this.width / 2.0F - this.drawWidth / 2.0F;
        }

    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        Texture texture = this.texture;
        if (texture != null) {
            Color2 color = batch.getColor();
            // The old batch color is restored after drawing so later actors are not tinted.
            batch.setColor(this.color);
            batch.draw(texture, this.drawX, 0.0F, this.drawWidth, this.drawHeight);
            batch.setColor(color);
        }

    }

    @Override
    public final void dispose() {
    }
}
