/*
 * Supplies a new comparator on each call that orders cache entries by last-modified time, oldest
 * first.
 */
package app.core;

public class TimestampComparatorProvider implements ComparatorProvider {

   @Override
   public EntryComparator get() {
      return new EntryComparator() {
         @Override
         public int compare( Object o1, Object o2 ) {
            long timestamp1 = ((CacheStore.CacheEntry) o1).getLastModified();
            long timestamp2 = ((CacheStore.CacheEntry) o2).getLastModified();
            // Compares instead of subtracting, so far-apart long values cannot overflow; 5 against
            // 9 gives -1.
            return timestamp1 < timestamp2 ? -1 : ( timestamp2 == timestamp1 ? 0 : 1 );
         }
      };
   }

}
