/*
 * Adds a count method to an entry data set.
 */
package app.core;

public interface SizedCollection<T extends ChartEntry> extends EntryDataSet<T> {
    int count();
}
