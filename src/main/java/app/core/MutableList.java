package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A list implementation based on wrapping a mutable list provided on construction.
 *
 * @param <E> the type of elements contained in list
 */
public final class MutableList<E> extends LockableList<E> {

    public static final MutableList<Object> EMPTY;

    static {
        EMPTY = new MutableList<>();
        // Mutators check this flag first, so the shared empty list rejects changes before touching
        // the wrapped list.
        EMPTY.isMutable = false; // immutable
    }

    public final List<E> list;

    /**
     * Constructs a list wrapper of an empty mutable list with a capacity of 10.
     */
    public MutableList() {
        this(new ArrayList<E>(10));
    }

    /**
     * Constructs a list wrapper of the given mutable list.
     *
     * @param mutableList the mutable list to wrap
     */
    public MutableList(List<E> mutableList) {
        // The list is wrapped without copying; changes made through the original reference show
        // here.
        list = mutableList;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void add(int index, E element) {
        ensureIsMutable();
        list.add(index, element);
        // modCount rises only after the wrapped call succeeds, so a failed add leaves the count
        // unchanged.
        modCount++;
    }

    /**
     * Returns a copy backed by a new list with the given capacity.
     *
     * @throws IllegalArgumentException if the capacity is smaller than the current size
     */
    public ListTypes.CopyableList copyWithCapacity(int capacity) {
        // A capacity below the current size, such as 4 for 5 elements, is rejected.
        if (capacity < size()) {
            throw new IllegalArgumentException();
        }
        // The copy wraps a new list, so later changes to either list do not reach the other.
        List<E> newList = new ArrayList<>(capacity);
        newList.addAll(list);
        return new MutableList<>(newList);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public E get(final int index) {
        // Reads skip the mutability check, so locked lists stay readable.
        return list.get(index);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public E remove(final int index) {
        ensureIsMutable();
        E elementRemoved = list.remove(index);
        modCount++;
        return elementRemoved;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public E set(final int index, final E e) {
        ensureIsMutable();
        E elementRemoved = list.set(index, e);
        // A replacement also counts as a structural change here.
        modCount++;
        return elementRemoved;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int size() {
        return list.size();
    }

}
