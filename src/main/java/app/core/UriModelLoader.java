/*
 * Glide model loader that opens media content URIs as InputStreams through ThumbnailFetcher and
 * turns away URIs with a "video" path segment.
 */
package app.core;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public class UriModelLoader implements ModelLoader<Uri, InputStream> {
    public final Context context;

    public UriModelLoader(Context context) {
        // Only the application context is kept, so the loader never holds an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(Uri model, int width, int height, LoadOptions options) {
        Uri uri = model;
        // A null result tells Glide this loader cannot serve sizes that UiUtilsKt.isValidSize
        // rejects.
        if (!UiUtilsKt.isValidSize(width, height)) {
            return null;
        }
        return new ModelLoader.LoadData<>(new ObjectKey(uri), ThumbnailFetcher.build(this.context, uri, new ThumbnailFetcher.ImageQuery(this.context.getContentResolver())));
    }

    @Override
    public boolean handles(Uri model) {
        Uri uri = model;
        // The segment match is exact: a path with a segment equal to "video" is refused, while
        // "videos" inside a segment is accepted.
        return UiUtilsKt.isMediaContentUri(uri) && !uri.getPathSegments().contains("video");
    }
}
