/*
 * Model loader that turns media content URIs whose path segments include "video" into a thumbnail
 * fetch keyed by the URI. The Factory builds a new loader on each request from its stored context.
 */
package app.core;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public class VideoUriLoader implements ModelLoader<Uri, InputStream> {
  public final Context appContext;

  public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
    public final Context context;

    public Factory(Context context) {
      this.context = context;
    }

    @Override
    public ModelLoader<Uri, InputStream> build(
        LoaderFactoryOptions multiFactory) {
      return new VideoUriLoader(context);
    }
  }

  public VideoUriLoader(Context context) {
    // Keeps only the application context, so the loader does not hold on to an activity.
    this.appContext = context.getApplicationContext();
  }

  @Override
  public boolean handles(Uri uri) {
    return UiUtilsKt.isMediaContentUri(uri) && uri.getPathSegments().contains("video");
  }

  @Override
  public ModelLoader.LoadData buildLoadData(
      Uri uri, int width, int height, LoadOptions options) {
    if (UiUtilsKt.isValidSize(width,height)) {
      Long frameTimeMicros = options.get(VideoFrameDecoder.TARGET_FRAME);
      // A load is set up only for a valid size and when the target frame option is exactly -1; any
      // other case returns null.
      boolean hasFrameTime = frameTimeMicros != null && frameTimeMicros == -1;
      if (hasFrameTime) {
        return new ModelLoader.LoadData<>(new ObjectKey(uri),
                ThumbnailFetcher.buildVideoFetcher(appContext, uri, new ThumbnailFetcher.VideoQuery(appContext.getContentResolver())));
      }
    }
    return null;
  }
}
