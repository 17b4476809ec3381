/*
 * Adapts an ArraySet to the MapCollections callbacks: lookups, adds, index removal, clear and size
 * all go straight to the set, and the map-only calls throw UnsupportedOperationException.
 */
package app.core;

import java.util.Map;

public class ArrayCollectionAdapter extends MapCollections {
    public final ArraySet set;

    public ArrayCollectionAdapter(ArraySet set) {
        this.set = set;
    }

    @Override
    public int e(Object key) {
        return this.set.indexOf(key);
    }

    @Override
    public Object b(int index, int offset) {
        // The offset is ignored, since key and value are the same set element in the backing
        // array.
        return this.set.h[index];
    }

    @Override
    public Map c() {
        throw new UnsupportedOperationException("not a map");
    }

    @Override
    public void g(Object key, Object value) {
        // Only the key is stored; the value argument is dropped.
        this.set.add(key);
    }

    @Override
    public int f(Object value) {
        return this.set.indexOf(value);
    }

    @Override
    public Object i(int index, Object value) {
        throw new UnsupportedOperationException("not a map");
    }

    @Override
    public void h(int index) {
        this.set.e(index);
    }

    @Override
    public void a() {
        this.set.clear();
    }

    @Override
    public int d() {
        return this.set.i;
    }
}
