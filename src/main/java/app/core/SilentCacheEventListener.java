package app.core;

import com.facebook.cache.common.CacheEventListener;

import javax.annotation.Nullable;

/**
 * Cache event listener with no members of its own. The shared instance starts as null.
 */
public class SilentCacheEventListener implements CacheEventListener {
  @Nullable public static SilentCacheEventListener instance;
}
