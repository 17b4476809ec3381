/*
 * List that delegates to a backing list; add, remove and set call mutableZ first and bump modCount
 * only after the backing list succeeds. EMPTY is a shared instance with mutable set to false.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class WrappedList<E> extends GuardedList<E> {

    public static final WrappedList<Object> EMPTY = new WrappedList<>();

    static {
        EMPTY.mutable = false;
    }

    public WrappedList() {
        this.list = new ArrayList<>(10);
    }

    /**
     * Wraps the given list without copying it, so later changes to either are visible through
     * both.
     */
    public WrappedList(List<E> list) {
        this.list = list;
    }

    public final List<E> list;

    @Override
    public final void add(int index, E element) {
        mutableZ();
        list.add(index, element);
        modCount++;
    }

    @Override
    public final E get(int index) {
        return list.get(index);
    }

    @Override
    public final int size() {
        return list.size();
    }

    @Override
    public final E remove(int index) {
        mutableZ();
        final E value = list.remove(index);
        modCount++;
        return value;
    }

    @Override
    public final E set(int index, E element) {
        mutableZ();
        final E originalValue = list.set(index, element);
        modCount++;
        return originalValue;
    }

    @Override
    public final CopyableList mutableCopyWithCapacity(int capacity) {
        // Capacity below the current size is refused; e.g. size 3 with capacity 2 throws, while
        // capacity 5 gives a copy holding all three elements.
        if (capacity < size()) {
            throw new IllegalArgumentException();
        }
        List<E> newList = new ArrayList<E>(capacity);
        newList.addAll(list);
        return new WrappedList<E>(newList);
    }

}
