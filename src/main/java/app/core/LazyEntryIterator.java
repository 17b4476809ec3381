/*
 * Iterates over map entries; an entry whose value is a LazyField is returned wrapped in a
 * LazyEntry, and every other entry is returned as it is. hasNext and remove go straight to the
 * underlying iterator.
 */
package app.core;

import java.util.Iterator;
import java.util.Map;

public final class LazyEntryIterator<K> implements Iterator {
    public Iterator<Map.Entry<K, Object>> entries;

    public LazyEntryIterator(Iterator<Map.Entry<K, Object>> it) {
        this.entries = it;
    }

    @Override
    public final boolean hasNext() {
        return this.entries.hasNext();
    }

    @Override
    public final Object next() {
        Map.Entry<K, Object> next = this.entries.next();
        if (next.getValue() instanceof LazyField) {
            return new LazyEntry(next, null);
        }
        return next;
    }

    @Override
    public final void remove() {
        this.entries.remove();
    }
}
