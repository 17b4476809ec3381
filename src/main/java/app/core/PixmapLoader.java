/*
 * Loads a Pixmap in two steps through the asynchronous loader: createPixmap decodes one from the
 * codec into the pixmap field, and takePixmap hands that pixmap over and clears the field.
 */
package app.core;

import com.badlogic.gdx.graphics.Pixmap;

public class PixmapLoader extends AsyncResourceLoader {

    public Pixmap pixmap;

    public PixmapLoader(ResourceResolver resourceResolver) {
        super(resourceResolver);
    }

    public static class PixmapResult extends RequestParams<Pixmap> {
    }

    @Override
    public ObjectList create(String requestName, Codec c, RequestParams params) {
        PixmapResult p = (PixmapResult)params;
        return null;
    }

    @Override
    public void createPixmap(AssetLoader loader, String requestName, Codec c, RequestParams params) {
        PixmapResult p = (PixmapResult) params;
        pixmap = null;
        pixmap = new Pixmap(c);
    }

    @Override
    public Object takePixmap(AssetLoader loader, String requestName, Codec c, RequestParams image) {

        PixmapResult p = (PixmapResult) image;
        Pixmap pix = pixmap;
        // Because the field is cleared, a second take without a new createPixmap returns null.
        pixmap = null;
        return pix;
    }
}
