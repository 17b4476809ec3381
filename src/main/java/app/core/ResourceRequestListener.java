/*
 * Listener contract for image requests, where one method reports a failed load with its
 * GlideException and the other a ready resource with its data source.
 */
package app.core;

import io.intercom.com.bumptech.glide.load.DataSource;
import io.intercom.com.bumptech.glide.load.engine.GlideException;

public interface ResourceRequestListener<R> {
    boolean onLoadFailed(GlideException glideException, Object obj, RequestTarget<R> requestTarget, boolean flag);

    boolean onResourceReady(R resource, Object obj, RequestTarget<R> requestTarget, DataSource dataSource, boolean flag);
}
