/*
 * Glide factory that gives each build call a new UriModelLoader bound to the stored context,
 * ignoring the options.
 */
package app.core;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public class UriModelLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
    public final Context context;

    public UriModelLoaderFactory(Context context) {
        this.context = context;
    }

    @Override
    public ModelLoader<Uri, InputStream> build(LoaderFactoryOptions options) {
        return new UriModelLoader(this.context);
    }
}
