/*
 * A mutable record that pairs an index and a timestamp with a cached value.
 */
package app.core;

public final class CacheRecord {

   public int index;
   public long timestamp;
   public Object value;
}
