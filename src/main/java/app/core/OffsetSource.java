/*
 * Moves the keys of the wrapped IndexedRecords by offsetUs. Lookups subtract the offset before
 * they delegate, and keyAt adds it back, so with offsetUs 1000 a source key of 500 appears as
 * 1500. reset() clears flags and the source.
 */
package app.core;

import java.util.List;

public abstract class OffsetSource extends TimedAction implements IndexedRecords {
   public IndexedRecords source;
   public long offsetUs;

   public void reset() {
      this.flags = 0;
      this.source = null;
   }

   @Override
   public int indexForKey(long key) {
      return this.source.indexForKey(key - this.offsetUs);
   }

   @Override
   public long keyAt(int index) {
      return this.source.keyAt(index) + this.offsetUs;
   }

   @Override
   public List<RecordItem> itemsFor(long key) {
      return this.source.itemsFor(key - this.offsetUs);
   }

   @Override
   public int count() {
      return this.source.count();
   }
}
