/*
 * Timeline with a single key at time 0 whose records are the fixed segments list. Times at or
 * after 0 get every segment and earlier times get none.
 */
package app.core;

import java.util.Collections;
import java.util.List;

public final class FixedTimeline implements IndexedRecords {
   public final List<TimedItem> segments;

   public FixedTimeline(List<TimedItem> segments) {
      this.segments = segments;
   }

   @Override
   public int count() {
      return 1;
   }

   @Override
   public int indexForKey(long time) {
      // Returns 0 only for negative times and -1 otherwise.
      int index;
      if(time < 0L) {
         index = 0;
      } else {
         index = -1;
      }

      return index;
   }

   @Override
   public long keyAt(int index) {
      // Only index 0 exists, so any other index fails the argument check.
      SupportUtils.checkArgument(index == 0);
      return 0L;
   }

   @Override
   public List<TimedItem> itemsFor(long time) {
      List<TimedItem> items;
      if(time >= 0L) {
         items = this.segments;
      } else {
         items = Collections.emptyList();
      }

      return items;
   }
}
