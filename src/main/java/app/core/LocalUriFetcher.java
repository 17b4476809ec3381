/*
 * Glide base fetcher for content behind a local Uri. loadData opens it synchronously through the
 * subclass's openData, hands it to the callback, and remembers it in cachedData so cleanup can
 * later close it through closeData. Only FileNotFoundException is turned into a load failure.
 * Other exceptions from openData leave loadData uncaught.
 */
package app.core;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class LocalUriFetcher<T> implements DataFetcher<T> {

  public final Uri uri;
  public final ContentResolver contentResolver;
  /**
   * Holds the last opened data. It is not overwritten when opening throws, so a fresh fetcher
   * whose open failed has nothing for cleanup to close.
   */
  public T cachedData;

  public LocalUriFetcher(ContentResolver contentResolver, Uri uri) {
    this.contentResolver = contentResolver;
    this.uri = uri;
  }

  @Override
  public final void loadData(
      Priority priority, DataFetcher.DataCallback<? super T> callback) {
    try {
      cachedData = openData(uri, contentResolver);
      callback.onDataReady(cachedData);
    } catch (FileNotFoundException e) {
      if (Log.isLoggable("LocalUriFetcher", Log.DEBUG)) {
        Log.d("LocalUriFetcher", "Failed to open Uri", e);
      }
      callback.onLoadFailed(e);
    }
  }

  @Override
  public void cleanup() {
    if (cachedData != null) {
      try {
        // An IOException on close is swallowed, so a close error does not propagate out of
        // cleanup.
        closeData(cachedData);
      } catch (IOException e) {
        // Ignored.
      }
    }
  }

  /**
   * Opening happens synchronously inside loadData, so there is no in-flight work for cancel to
   * stop.
   */
  @Override
  public void cancel() {
    // No op.
  }

  @Override
  public DataSource getDataSource() {
    return DataSource.LOCAL;
  }

  /**
   * Returns the opened data.
   */
  public abstract T openData(Uri uri, ContentResolver contentResolver)
      throws FileNotFoundException;

  /**
   * Closes the data.
   */
  public abstract void closeData(T data) throws IOException;
}
