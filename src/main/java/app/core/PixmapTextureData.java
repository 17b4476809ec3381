/*
 * Presents an already loaded Pixmap to libGDX as texture data of type Pixmap, with the format,
 * managed, mipmap and prepared settings fixed at construction. The getters only return those
 * fields or read the pixmap's size, while b() and g(int) always throw, so nothing is prepared or
 * uploaded through this object.
 */
package app.core;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class PixmapTextureData implements TextureData {
    public final Pixmap.Format format;
    public final boolean managed;
    public final Pixmap pixmap;
    public final boolean prepared;
    public final boolean useMipMaps;

    @Override
    public Pixmap d() {
        return this.pixmap;
    }

    @Override
    public boolean e() {
        return this.managed;
    }

    @Override
    public boolean f() {
        return this.useMipMaps;
    }

    @Override
    public Pixmap.Format h() {
        return this.format;
    }

    @Override
    public boolean c() {
        // Always true, whatever the constructor received.
        return true;
    }

    @Override
    public TextureData.TextureDataType getType() {
        return TextureData.TextureDataType.Pixmap;
    }

    public PixmapTextureData(Pixmap pixmap, Pixmap.Format format, boolean managed, boolean useMipMaps, boolean prepared) {
        this.pixmap = pixmap;
        // A null format falls back to the one pixmap.i() reports, so pixmap must not be null in
        // that case.
        this.format = format == null ? pixmap.i() : format;
        this.managed = managed;
        this.useMipMaps = useMipMaps;
        this.prepared = prepared;
    }

    @Override
    public boolean a() {
        // Reports the constructor's prepared argument as given.
        return this.prepared;
    }

    @Override
    public void b() {
        throw new GdxRuntimeException("prepare() must not be called on a PixmapTextureData instance as it is already prepared.");
    }

    @Override
    public void g(int target) {
        throw new GdxRuntimeException("This TextureData implementation does not upload data itself");
    }

    @Override
    public int getWidth() {
        return this.pixmap.g.h;
    }

    @Override
    public int getHeight() {
        return this.pixmap.g.i;
    }
}
