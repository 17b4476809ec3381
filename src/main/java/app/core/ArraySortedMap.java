/*
 * A sorted map that keeps up to maxSize entries in an ArrayList ordered by key and puts every
 * other entry in a TreeMap overflow. Lookups binary search the array first and then fall back to
 * the overflow map. put2 and removeArrayEntry keep the array full before overflow is used and keep
 * every array key below every overflow key, so inserts spill the largest array entry into overflow
 * and removals pull the smallest overflow entry back. After makeImmutable, every mutator throws
 * UnsupportedOperationException through checkMutable.
 */
package app.core;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class ArraySortedMap<K extends Comparable<K>, V> extends AbstractMap {
   public List<ArrayEntry> arrayEntries;
   public Map<K, V> overflowEntries;
   public boolean immutable;
   public volatile EntrySetIterator entrySetView;
   public Map<K, V> descendingOverflow;
   public final int maxSize;
   public static final int ZERO_INDEX;

   // Returns the index of the key, or -(insertion point + 1) when it is absent
   public final int binarySearch(K key) {
      // Fast path against the last key: appends and repeated lookups of the largest key skip the
      // loop.
      int high = this.arrayEntries.size() - 1;
      if(high >= 0) {
         int lastCompare = key.compareTo(this.arrayEntries.get(high).key);
         if(lastCompare > 0) {
            // A key above the last array key gets insertion point size; e.g. with 3 entries high
            // is 2, so it returns -4, which decodes to index 3.
            return -high - 2;
         }

         if(lastCompare == 0) {
            return high;
         }
      }

      int low = 0;

      while(low <= high) {
         int middle = (low + high) / 2;
         int compare = key.compareTo(this.arrayEntries.get(middle).key);
         if(compare < 0) {
            high = middle - 1;
         } else if(compare > 0) {
            low = middle + 1;
         } else {
            return middle;
         }
      }

      // Encodes the insertion point so the result is always negative on a miss, even for insertion
      // point 0 (returns -1).
      return -low - 1;
   }

   public final void checkMutable() {
      if(this.immutable) {
         throw new UnsupportedOperationException();
      }
   }

   public void clear() {
      // Checked before the emptiness tests, so an immutable map throws even when it is already
      // empty.
      this.checkMutable();
      if(!this.arrayEntries.isEmpty()) {
         this.arrayEntries.clear();
      }

      if(!this.overflowEntries.isEmpty()) {
         this.overflowEntries.clear();
      }

   }

   public boolean containsKey(Object key) {
      // A key that is not Comparable throws ClassCastException here rather than returning false.
      Comparable comparable = (Comparable)key;
      return this.binarySearch((K)comparable) >= 0 || this.overflowEntries.containsKey(comparable);
   }

   public Set<Map.Entry<K, V>> entrySet() {
      // The view is created on first use and cached; the volatile field publishes it to other
      // threads.
      if(this.entrySetView == null) {
         this.entrySetView = new EntrySetIterator(this, null);
      }

      return this.entrySetView;
   }

   public boolean equals(Object object) {
      if(this == object) {
         return true;
      } else if(!(object instanceof ArraySortedMap)) {
         // Any other Map is compared through AbstractMap's entry-by-entry rule.
         return super.equals(object);
      } else {
         ArraySortedMap other = (ArraySortedMap)object;
         int size = this.size();
         if(size != other.size()) {
            return false;
         } else {
            int count = this.arrayEntryCount();
            // The same size split differently between array and overflow can still be equal, so
            // this falls back to comparing entry sets.
            if(count != other.arrayEntryCount()) {
               return this.entrySet().equals(other.entrySet());
            } else {
               // Same array count: the arrays are both sorted, so position-by-position comparison
               // is enough.
               for(int index = 0; index < count; ++index) {
                  if(!this.getArrayEntry(index).equals(other.getArrayEntry(index))) {
                     return false;
                  }
               }

               // The overflow maps are compared only when at least one entry lives outside the
               // array.
               if(count != size) {
                  return this.overflowEntries.equals(other.overflowEntries);
               } else {
                  return true;
               }
            }
         }
      }
   }

   public V get(Object key) {
      Comparable comparable = (Comparable)key;
      int index = this.binarySearch((K)comparable);
      return index >= 0?(V)this.arrayEntries.get(index).value:this.overflowEntries.get(comparable);
   }

   public int hashCode() {
      int count = this.arrayEntryCount();
      int hash = 0;

      int next;
      // Sums the array entries' hashes; the overflow map's hash is added only when it has entries.
      for(int index = 0; index < count; hash = next) {
         next = hash + this.arrayEntries.get(index).hashCode();
         ++index;
      }

      if(this.overflowEntries.size() > 0) {
         hash += this.overflowEntries.hashCode();
      }

      return hash;
   }

   public int size() {
      int arraySize = this.arrayEntries.size();
      int overflowSize = this.overflowEntries.size();
      return arraySize + overflowSize;
   }

   static {
      ZERO_INDEX = 0;
   }

   /**
    * Starts with shared immutable empty collections; the real ArrayList and TreeMap are created on
    * the first insert that needs them.
    */
   public ArraySortedMap(int maxSize, MapConstructorMarker ignored) {
      this.maxSize = maxSize;
      this.arrayEntries = Collections.emptyList();
      this.overflowEntries = Collections.emptyMap();
      this.descendingOverflow = Collections.emptyMap();
   }

   public final V put2(K key, V value) {
      this.checkMutable();
      int index = this.binarySearch(key);
      if(index >= 0) {
         ArrayEntry entry = this.arrayEntries.get(index);
         // The update is also refused if the entry's owning map has become immutable.
         entry.owner.checkMutable();
         Object oldValue = entry.value;
         entry.value = value;
         return (V)oldValue;
      } else {
         this.checkMutable();
         // Replaces the shared empty placeholder with an ArrayList sized to maxSize on the first
         // insert.
         if(this.arrayEntries.isEmpty() && !(this.arrayEntries instanceof ArrayList)) {
            this.arrayEntries = new ArrayList<>(this.maxSize);
         }

         // Example: maxSize 2, array [a, c], overflow empty, put b. The search returns -2, index
         // becomes 1, the full array sends c to overflow, and b goes in at 1, giving [a, b] with
         // overflow {c}.
         index = -(index + 1);
         if(index >= this.maxSize) {
            // The key sorts after every slot of a full array, so it goes straight to overflow; a
            // key already there is replaced and its old value returned.
            return this.ensureOverflowMap().put(key, value);
         } else {
            // A full array moves its last entry to the overflow map
            if(this.arrayEntries.size() == this.maxSize) {
               ArrayEntry removed = this.arrayEntries.remove(this.maxSize - 1);
               ((SortedMap)this.ensureOverflowMap()).put(removed.key, (V)removed.value);
            }

            this.arrayEntries.add(index, new ArrayEntry(this, key, value));
            return null;
         }
      }
   }

   public void makeImmutable() {
      if(!this.immutable) {
         // Non-empty overflow maps are wrapped read-only. The array list is left as it is and
         // relies on the checkMutable calls in this class's mutators.
         this.overflowEntries = this.overflowEntries.isEmpty()?Collections.<K, V>emptyMap():Collections.unmodifiableMap(this.overflowEntries);
         this.descendingOverflow = this.descendingOverflow.isEmpty()?Collections.<K, V>emptyMap():Collections.unmodifiableMap(this.descendingOverflow);
         this.immutable = true;
      }
   }

   public final Map.Entry<K, V> getArrayEntry(int index) {
      return this.arrayEntries.get(index);
   }

   public final int arrayEntryCount() {
      return this.arrayEntries.size();
   }

   // Removes an array entry and refills the array from the overflow map
   public final V removeArrayEntry(int index) {
      this.checkMutable();
      Object removedValue = this.arrayEntries.remove(index).value;
      // The TreeMap iterates in ascending order, so the smallest overflow key refills the array's
      // last slot and keeps the array full.
      if(!this.overflowEntries.isEmpty()) {
         Iterator<Map.Entry<K, V>> iterator = this.ensureOverflowMap().entrySet().iterator();
         this.arrayEntries.add(new ArrayEntry(this, iterator.next()));
         iterator.remove();
      }

      return (V)removedValue;
   }

   public final Iterable<Map.Entry<K, V>> getOverflowEntries() {
      // Avoids exposing the placeholder map's entry set when there is no overflow.
      if(this.overflowEntries.isEmpty()) {
         return (Iterable<Map.Entry<K, V>>)(Iterable)EmptyEntries.ITERABLE;
      }

      return this.overflowEntries.entrySet();
   }

   public final SortedMap<K, V> ensureOverflowMap() {
      this.checkMutable();
      // The TreeMap and its live descending view are created together once. Later calls return the
      // same map, so descendingOverflow always reflects it.
      if(this.overflowEntries.isEmpty() && !(this.overflowEntries instanceof TreeMap)) {
         this.overflowEntries = new TreeMap<K, V>();
         this.descendingOverflow = ((TreeMap<K, V>)this.overflowEntries).descendingMap();
      }

      return (SortedMap<K, V>)this.overflowEntries;
   }

   public Object put(Object key, Object value) {
      // Casts through Comparable, so a non-Comparable key fails with ClassCastException.
      return this.put2((K)(Comparable)key, (V)value);
   }

   public V remove(Object key) {
      this.checkMutable();
      Comparable comparable = (Comparable)key;
      int index = this.binarySearch((K)comparable);
      if(index >= 0) {
         // An array hit goes through removeArrayEntry so the gap is refilled from overflow.
         return this.removeArrayEntry(index);
      } else {
         // An array miss can only be in overflow; empty overflow answers null without a lookup.
         return this.overflowEntries.isEmpty()?null:this.overflowEntries.remove(comparable);
      }
   }
}
