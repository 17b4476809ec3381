/*
 * Holds the SharedCache passed to the constructor in a final field.
 */
package app.core;

public class CacheHolder {
  public final SharedCache cache;

  public CacheHolder(SharedCache cache) {
    this.cache = cache;

    new ArraySlots(1);
    new AssetMap();
    new AssetMap();
  }
}
