package app.core;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

/**
 * A data loader for loading assets from asset {@link Uri}s.
 *
 * @param <Data> The type of data that will be loaded from an asset path.
 */
public class AssetUriLoader<Data> implements ModelLoader<Uri, Data> {
  private static final String ASSET_PATH_SEGMENT = "android_asset";
  private static final int ASSET_PREFIX_LENGTH =
      (ContentResolver.SCHEME_FILE + ":///" + ASSET_PATH_SEGMENT + "/").length();

  public final AssetManager assetManager;
  public final AssetFetcherFactory<Data> factory;

  /**
   * A Factory interface for a DataFetcher that fetches data from an asset path.
   *
   * @param <Data> The type of data that the DataFetcher will return (e.g. InputStream).
   */
  public interface AssetFetcherFactory<Data> {
    DataFetcher<Data> buildFetcher(AssetManager assetManager, String path);
  }

  /**
   * Factory for loading {@link InputStream}s from Uris pointing to assets.
   */
  public static class StreamFactory implements ModelLoaderFactory<Uri, InputStream>,
      AssetFetcherFactory<InputStream> {
    public final AssetManager assetManager;

    public StreamFactory(AssetManager assetManager) {
      this.assetManager = assetManager;
    }

    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      // The loader calls back into buildFetcher with this factory's AssetManager.
      return new AssetUriLoader<InputStream>(assetManager, this);
    }

    @Override
    public DataFetcher<InputStream> buildFetcher(AssetManager assetManager, String path) {
      return new StreamFetcher(assetManager, path);
    }
  }

  /**
   * Factory for loading {@link ParcelFileDescriptor}s from Uris pointing to assets.
   */
  public static class FileDescriptorFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor>,
      AssetFetcherFactory<ParcelFileDescriptor> {
    public final AssetManager assetManager;

    public FileDescriptorFactory(AssetManager assetManager) {
      this.assetManager = assetManager;
    }

    @Override
    public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
      return new AssetUriLoader<ParcelFileDescriptor>(assetManager, this);
    }

    @Override
    public DataFetcher<ParcelFileDescriptor> buildFetcher(AssetManager assetManager, String path) {
      return new FileDescriptorFetcher(assetManager, path);
    }
  }

  /**
   * Constructor for the loader.
   *
   * @param assetManager The AssetManager to use to load assets.
   * @param factory      The factory that will be used to create DataFetchers for the correct data
   *                     type (InputStream or FileDescriptor).
   */
  public AssetUriLoader(AssetManager assetManager, AssetFetcherFactory<Data> factory) {
    this.assetManager = assetManager;
    this.factory = factory;
  }

  @Override
  public boolean handles(Uri uri) {
    // The emptiness check keeps get(0) from failing on a Uri with no path segments.
    return ContentResolver.SCHEME_FILE.equals(uri.getScheme())
        && !uri.getPathSegments().isEmpty() && ASSET_PATH_SEGMENT.equals(uri.getPathSegments().get(0));
  }

  @Override
  public LoadData<Data> buildLoadData(Uri model, int width, int height, LoadOptions options) {
    return new LoadData<>(new ObjectKey(model), factory.buildFetcher(assetManager,
        model.toString().substring(ASSET_PREFIX_LENGTH)));
  }
}
