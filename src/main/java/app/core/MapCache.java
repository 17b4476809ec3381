/*
 * Adds a HashMap index on top of SafeIterableMap, so get and contains are hash lookups rather than
 * walks of the linked entries. Both structures are updated together on insert and removal.
 */
package app.core;

import java.util.HashMap;

public class MapCache<K, V> extends SafeIterableMap<K, V> {
    public HashMap<K, SafeIterableMap.Entry<K, V>> entries = new HashMap<>();

    @Override
    public SafeIterableMap.Entry<K, V> get(K k) {
        return this.entries.get(k);
    }

    public boolean contains(K k) {
        return this.entries.containsKey(k);
    }

    @Override
    public V putIfAbsent(K k, V v) {
        // An existing key keeps its value, and that value is returned. Otherwise the entry built
        // by the inherited put is indexed, and null signals that the pair was inserted.
        SafeIterableMap.Entry<K, V> entry = this.entries.get(k);
        if (entry != null) {
            return entry.mValue;
        }
        this.entries.put(k, put(k, v));
        return null;
    }

    @Override
    public V remove(K k) {
        // The entry is removed from the linked structure first, then from the index, so the two
        // stay in step.
        V remove = super.remove(k);
        this.entries.remove(k);
        return remove;
    }
}
