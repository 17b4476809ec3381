/*
 * Read-only iterator over the owner's values collection. It passes hasNext and next straight to an
 * iterator taken at construction and refuses removal.
 */
package app.core;

import java.util.Iterator;

public final class StringIterator implements Iterator {
    public final StringCollection owner;
    public Iterator<String> iterator;

    public StringIterator(final StringCollection owner) {
        this.owner = owner;
        iterator = owner.values.iterator();
    }

    @Override
    public final boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public final Object next() {
        return iterator.next();
    }

    @Override
    public final void remove() {
        // Refusing removal means the owner's values cannot be changed through this iterator.
        throw new UnsupportedOperationException();
    }
}
