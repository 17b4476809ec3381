/*
 * Declares lookups on a keyed collection: its count, the index for a long key, the key at an
 * index, and the items for a key.
 */
package app.core;

import java.util.List;

public interface IndexedRecords {
    int count();

    int indexForKey(long l);

    long keyAt(int i);

    List<IndexedItem> itemsFor(long l);
}
