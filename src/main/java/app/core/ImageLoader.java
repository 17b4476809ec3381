/*
 * Contract turning a data source into a typed load result, given a flag.
 */
package app.core;

import io.intercom.com.bumptech.glide.load.DataSource;

public interface ImageLoader<R> {
  LoadResult<R> load(DataSource imageData, boolean asBitmap);
}
