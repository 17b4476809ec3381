/*
 * Read-only list iterator over the owner's string items, starting at a given index. Movement and
 * index queries pass straight to the wrapped iterator. add, remove and set always throw
 * UnsupportedOperationException, so the list cannot be changed through it.
 */
package app.core;

import java.util.ListIterator;

public final class StringListIterator2 implements ListIterator {

    public final ReadOnlyStringList owner;
    public final int startIndex;
    public ListIterator<String> iterator;

    public StringListIterator2(ReadOnlyStringList source, int index) {
        this.owner = source;
        this.startIndex = index;
        // The first next call returns the element at index; an index outside 0 to the list size
        // makes listIterator throw IndexOutOfBoundsException.
        this.iterator = source.items.listIterator(index);
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final boolean hasPrevious() {
        return this.iterator.hasPrevious();
    }

    @Override
    public final Object next() {
        return (String) this.iterator.next();
    }

    @Override
    public final int nextIndex() {
        return this.iterator.nextIndex();
    }

    @Override
    public final Object previous() {
        return (String) this.iterator.previous();
    }

    @Override
    public final int previousIndex() {
        return this.iterator.previousIndex();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
