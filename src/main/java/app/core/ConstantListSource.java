/*
 * An indexed record source that reports exactly one record and returns the same shared item list
 * for any key it is asked about.
 */
package app.core;

import java.util.List;

public final class ConstantListSource implements IndexedRecords {

  public final List<ListItem> items;

  public ConstantListSource(List<ListItem> items) {
    this.items = items;
  }

  @Override public int count() {
    return 1;
  }

  /**
   * Lookups always return -1, even though count reports one record.
   */
  @Override public int indexForKey(long key) {
    return -1;
  }

  @Override public long keyAt(int index) {
    return 0L;
  }

  @Override public List<ListItem> itemsFor(long key) {
    return items;
  }
}
