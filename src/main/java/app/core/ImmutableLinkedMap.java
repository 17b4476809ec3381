/*
 * An insertion-ordered map that rejects null keys and values and can be frozen: put, putAll, clear
 * and remove check the mutable flag first and throw UnsupportedOperationException once it is
 * false. Equality and hashing compare byte-array values by content, so two maps holding equal
 * arrays are equal and hash alike.
 */
package app.core;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class ImmutableLinkedMap<K, V> extends LinkedHashMap<K, V> {
  /**
   * Shared empty instance. The constructor sets mutable to true, so the static block below is what
   * freezes it.
   */
  public static final ImmutableLinkedMap EMPTY = new ImmutableLinkedMap<Object, Object>();
  public boolean mutable;

  static {
    EMPTY.mutable = false;
  }

  /**
   * Byte arrays hash by content, starting from the length and folding each byte with multiplier
   * 31, and a result of 0 becomes 1; e.g. {1, 2} gives (2*31+1)*31+2 = 1955, and an empty array
   * gives 1. UnhashableValue throws, and anything else uses its own hashCode.
   */
  public static int contentHash(Object instance) {
    if (instance instanceof byte[]) {
      byte[] bytes = (byte[]) instance;
      Charset charset = TextEncoding.CHARSET;
      int hash = bytes.length;
      for (int i = 0; i < bytes.length; i++) {
        hash = hash * 31 + bytes[i];
      }
      return hash == 0 ? 1 : hash;
    }

    if (instance instanceof UnhashableValue) {
      throw new UnsupportedOperationException();
    }

    return instance.hashCode();
  }

  @Override
  public final V put(K key, V value) {
    checkMutable();

    Charset charset = TextEncoding.CHARSET;
    // A null key or value throws NullPointerException before anything is stored.
    Objects.requireNonNull(key);
    Objects.requireNonNull(value);

    return super.put(key, value);
  }

  @Override
  public final void putAll(Map<? extends K, ? extends V> other) {
    checkMutable();

    // Every entry is checked before super.putAll, so a null key or value anywhere throws and
    // leaves this map unchanged.
    for (K key : other.keySet()) {
      Charset charset = TextEncoding.CHARSET;
      Objects.requireNonNull(key);
      Objects.requireNonNull(other.get(key));
    }

    super.putAll(other);
  }

  public ImmutableLinkedMap() {
    mutable = true;
  }

  public ImmutableLinkedMap(Map<K, V> other) {
    super(other);
    mutable = true;
  }

  public final void checkMutable() {
    if (!mutable) {
      throw new UnsupportedOperationException();
    }
  }

  @Override
  public final void clear() {
    checkMutable();
    super.clear();
  }

  @Override
  public final Set<Map.Entry<K, V>> entrySet() {
    // An empty map returns the immutable empty set rather than the live entry view.
    if (isEmpty()) {
      return Collections.emptySet();
    }

    return super.entrySet();
  }

  @Override
  public final boolean equals(Object other) {
    if (other instanceof Map) {
      Map<?, ?> otherMap = ((Map<?, ?>) other);

      if (this == otherMap) return true;
      if (this.size() != otherMap.size()) return false;

      for (Map.Entry<K, V> entry : this.entrySet()) {
        if (!otherMap.containsKey(entry.getKey())) return false;

        Object thisValue = entry.getValue();
        Object otherValue = otherMap.get(entry.getKey());

        // Only when both values are byte arrays are they compared by content; otherwise the
        // ordinary equals decides.
        if (thisValue instanceof byte[] && otherValue instanceof byte[]) {
          if (!Arrays.equals(((byte[]) thisValue), ((byte[]) otherValue))) {
            return false;
          }
        } else {
          if (!thisValue.equals(otherValue)) return false;
        }
      }

      return true;
    }

    return false;
  }

  @Override
  public final int hashCode() {
    int result = 0;

    for (Map.Entry<K, V> entry : this.entrySet()) {
      // Each entry adds key-hash XOR value-hash, so the sum does not depend on iteration order and
      // agrees with equals on byte-array values.
      result += (contentHash(entry.getKey()) ^ contentHash(entry.getValue()));
    }

    return result;
  }

  @Override
  public final V remove(Object key) {
    checkMutable();
    return super.remove(key);
  }
}
