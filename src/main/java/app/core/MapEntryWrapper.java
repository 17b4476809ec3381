/*
 * Pairs a key and a value with an EntryMetadata built from them and their zzio arguments when
 * constructed.
 */
package app.core;

import com.google.android.gms.internal.firebase_perf.zzio;

public final class MapEntryWrapper<K, V> {
  public final EntryMetadata<K, V> entry;
  public final K key;
  public final V value;

  public MapEntryWrapper(zzio keyType, K key, zzio valueType, V value) {
    this.entry = new EntryMetadata<>(keyType, key, valueType, value);
    this.key = key;
    this.value = value;
  }
}
