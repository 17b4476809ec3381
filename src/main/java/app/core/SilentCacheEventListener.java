/*
 * Implements every CacheEventListener callback with an empty body. Hits, misses, write attempts
 * and successes, read and write failures, evictions and clears are therefore all ignored.
 */
package app.core;

import com.facebook.cache.common.CacheEvent;
import com.facebook.cache.common.CacheEventListener;

import javax.annotation.Nullable;

/**
 * Cache event listener that ignores every event. The shared instance starts as null.
 */
public class SilentCacheEventListener implements CacheEventListener {
  /**
   * Public and mutable, and nothing in this class assigns it, so callers must create and set it
   * before reading it.
   */
  @Nullable public static SilentCacheEventListener instance;

  @Override
  public void onHit(CacheEvent cacheEvent) {
  }

  @Override
  public void onMiss(CacheEvent cacheEvent) {
  }

  @Override
  public void onWriteAttempt(CacheEvent cacheEvent) {
  }

  @Override
  public void onWriteSuccess(CacheEvent cacheEvent) {
  }

  @Override
  public void onReadException(CacheEvent cacheEvent) {
  }

  @Override
  public void onWriteException(CacheEvent cacheEvent) {
  }

  @Override
  public void onEviction(CacheEvent cacheEvent) {
  }

  @Override
  public void onCleared() {
  }
}
