/*
 * Cache key type whose equals answers true for the identical instance and false for any object
 * that is not a MultiCacheKey, including null.
 */
package app.core;

public class MultiCacheKey implements BaseCacheKey {

  @Override
  public String getCacheKeyString() {
    throw null;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (o instanceof MultiCacheKey) {
      throw null;
    }
    return false;
  }

  @Override
  public int hashCode() {
    throw null;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("MultiCacheKey:");
    throw null;
  }
}
