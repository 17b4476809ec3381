/*
 * Orders items, cast to ChecklistEntity, by ascending sort index using Kotlin's compareValues;
 * elements of any other type cause ClassCastException.
 */
package app.core;

import com.fensalix.waterapp.data.db.entity.ChecklistEntity;

import java.util.Comparator;

public final class SortIndexComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((ChecklistEntity)first).getSortIndex(), ((ChecklistEntity)second).getSortIndex());
    }
}
