/*
 * ArrayList of ListElement whose lookup and remove-by-object methods report not found for any
 * argument that is not a ListElement, without searching the list.
 */
package app.core;

import java.util.ArrayList;

/**
 * A list with an enforced, defined type.
 */

public final class TypedList extends ArrayList<ListElement> implements ElementList{
    public TypedList(int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public final boolean contains (Object val){
        // null is not a ListElement instance, so contains(null) is false and indexOf(null) is -1
        // even if a null was added.
        return val instanceof ListElement && super.contains(val);
    }

    @Override
    public final int indexOf(Object val) {
        return val instanceof ListElement ? super.indexOf(val) : -1;
    }

    @Override
    public final int lastIndexOf(Object val) {
        return val instanceof ListElement ? super.lastIndexOf(val) : -1;
    }

    @Override
    public final boolean remove(Object val) {
        return val instanceof ListElement && super.remove(val);
    }
}
