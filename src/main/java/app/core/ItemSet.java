/*
 * Holds items keyed by a long flag, with at most one item per exact flag value. A bitmask of all
 * flags ever added lets add skip the search when a flag cannot be present. Items are kept sorted
 * by flag, and hashCode, equals and compareTo all sort before walking the list, so their results
 * do not depend on insertion order. Two sets with equal masks are compared item by item in flag
 * order.
 */
package app.core;

import java.util.Comparator;
import java.util.Iterator;

public class ItemSet implements Iterable<Item>, Comparator<Item>, Comparable<ItemSet> {
    public final ObjectList<Item> items = new ObjectList<>();
    /**
     * The OR of the flags of every item appended. Replacing an item leaves it unchanged, and no
     * code here clears bits.
     */
    public long flags;
    /**
     * Becomes false after an append, and ensureSorted restores it.
     */
    public boolean sorted = true;

    // Replaces the item with the same flag if present, otherwise appends it; keeps the list sorted by flag.
    public final void add(Item item) {
        final long flag = item.flag;
        int index;
        search: {
            // The list is searched only if every bit of flag is already in the mask. A zero flag
            // is never searched, so items with flag 0 are always appended. Example: with mask
            // 0b0110 and items 0b0010 and 0b0100, a new flag 0b0110 passes the mask test, finds no
            // exact match and is appended.
            if (flag != 0L && (this.flags & flag) == flag) {
                for (index = 0; index < this.items.size; ++index) {
                    if (this.items.get(index).flag == flag) {
                        break search;
                    }
                }
            }
            index = -1;
        }
        if (index < 0) {
            this.flags = item.flag | this.flags;
            this.items.add(item);
            this.sorted = false;
        }
        else {
            this.items.set(index, item);
        }
        // Sorting at the end means the list is in flag order after every add.
        this.ensureSorted();
    }

    @Override
    public final Iterator<Item> iterator() {
        return this.items.iterator();
    }

    public final void ensureSorted() {
        if (!this.sorted) {
            this.items.sort(this);
            this.sorted = true;
        }
    }

    @Override
    public int compare(final Item item, final Item item2) {
        // Orders items by flag value.
        return Long.compare(item.flag, item2.flag);
    }

    @Override
    public int hashCode() {
        this.ensureSorted();
        final int size = this.items.size;
        // Item i is weighted by 7^(i+1) kept to 16 bits (7, 49, 343, 2401, 16807, then 117649 &
        // 0xFFFF = 52113). Each item's hash is also multiplied by the mask, so the list must be
        // sorted first for equal sets to hash alike.
        long ol = this.flags + 71L;
        final long flags = this.flags;
        int n = 1;
        for (int i = 0; i < size; ++i) {
            final long value = flags * this.items.get(i).hashCode();
            n = (n * 7 & 0xFFFF);
            ol += value * n;
        }
        // Folds the high 32 bits into the low ones before truncating to int.
        return (int)(ol ^ ol >> 32);
    }

    @Override
    public boolean equals(final Object o) {
        if (o instanceof ItemSet) {
            if (o == this) {
                return true;
            }
            final ItemSet set = (ItemSet)o;
            if (set == this) {
                return true;
            }
            // Sets match when their masks are equal and their item hash codes agree pairwise in
            // flag order. Items are never compared with equals.
            if (set != null && this.flags == set.flags) {
                this.ensureSorted();
                set.ensureSorted();
                for (int i = 0; i < this.items.size; ++i) {
                    if (set.items.get(i).hashCode() != this.items.get(i).hashCode()) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public int compareTo(final ItemSet set) {
        if (set == this) {
            return 0;
        }
        // The mask decides first; items are compared only when the masks are equal.
        if (this.flags != set.flags) {
            return this.flags < set.flags ? -1 : 1;
        }
        this.ensureSorted();
        set.ensureSorted();
        int j = 0;
        while (j < this.items.size) {
            final int compareTo = this.items.get(j).compareTo(set.items.get(j));
            if (compareTo != 0) {
                // Any item difference is reduced to -1 or 1.
                return compareTo < 0 ? -1 : 1;
            }
            ++j;
        }
        return 0;
    }
}
