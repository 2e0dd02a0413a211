/*
 * A map of Comparable keys that keeps up to 16 entries in a sorted array, found by binary search,
 * and puts further keys in a TreeMap overflow whose keys all sort after the array's. When the
 * array is full, putEntry inserts into it only if the slot is below 16 and pushes its largest
 * entry into the overflow. removeAt refills the freed slot with the smallest overflow entry, so
 * the overflow is non-empty only while the array is full. Lookups check the array first and then
 * the overflow. Every mutator calls checkMutable first, so all of them fail once immutable is set.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class SortedArrayMap extends AbstractMap {
   public volatile EntrySetView2 entrySetView;
   public Object[] entries;
   /**
    * Starts as the shared empty map and is replaced by a TreeMap the first time ensureOverflow
    * needs one.
    */
   public Map overflow;
   public Map descendingOverflow;
   public boolean immutable;
   /**
    * Counts only the array entries; size() adds the overflow count.
    */
   public int size;

   public final ArrayMapEntry entryAt(int index) {
      // The bound is size, not the array length, so slots past the last entry throw even though
      // the array has 16 slots.
      if (index >= this.size) {
         throw new ArrayIndexOutOfBoundsException(index);
      } else {
         return (ArrayMapEntry) this.entries[index];
      }
   }

   public SortedArrayMap() {
      this.overflow = Collections.EMPTY_MAP;
      this.descendingOverflow = Collections.EMPTY_MAP;
   }

   public final Set overflowEntrySet() {
      return this.overflow.isEmpty() ? (Set) Collections.EMPTY_SET : this.overflow.entrySet();
   }

   // The array holds at most 16 entries; keys sorting after them go to the overflow map.
   public final Object putEntry(Comparable key, Object value) {
      this.checkMutable();
      int index = this.binarySearch(key);
      if (index >= 0) {
         return ((ArrayMapEntry) this.entries[index]).setValue(value);
      } else {
         this.checkMutable();
         Object[] array = this.entries;
         if (array == null) {
            array = new Object[16];
            this.entries = array;
         }

         index = -(index + 1);
         if (index >= 16) {
            return this.ensureOverflow().put(key, value);
         } else {
            // For example, with 16 entries and a new key at index 3: the entry in slot 15 moves to
            // the overflow, slots 3 to 14 shift into 4 to 15, and the new entry takes slot 3, so
            // the size returns to 16.
            if (this.size == 16) {
               ArrayMapEntry last = (ArrayMapEntry) array[15];
               this.size = 15;
               this.ensureOverflow().put(last.key, last.value);
            }

            System.arraycopy(this.entries, index, this.entries, index + 1, 15 - index);
            this.entries[index] = new ArrayMapEntry(this, key, value);
            ++this.size;
            return null;
         }
      }
   }

   @Override
   public final void clear() {
      this.checkMutable();
      if (this.size != 0) {
         // The array is dropped and allocated again by the next insert; an overflow TreeMap is
         // emptied but kept.
         this.entries = null;
         this.size = 0;
      }

      if (!this.overflow.isEmpty()) {
         this.overflow.clear();
      }

   }

   @Override
   public final boolean containsKey(Object key) {
      Comparable comparable = (Comparable) key;
      // A key that is not Comparable fails the cast with a ClassCastException.
      return this.binarySearch(comparable) >= 0 || this.overflow.containsKey(comparable);
   }

   public final Object removeAt(int index) {
      this.checkMutable();
      Object[] array = this.entries;
      Object removed = ((ArrayMapEntry) array[index]).value;
      // Shifts the entries after index one slot to the left. Precondition: index is below size.
      System.arraycopy(array, index + 1, array, index, this.size - index - 1);
      --this.size;
      if (!this.overflow.isEmpty()) {
         // Move the smallest overflow entry into the freed array slot.
         Iterator iterator = this.ensureOverflow().entrySet().iterator();
         Map.Entry entry = (Map.Entry) iterator.next();
         this.entries[this.size] = new ArrayMapEntry(this, (Comparable) entry.getKey(), entry.getValue());
         ++this.size;
         iterator.remove();
      }

      return removed;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SortedArrayMap)) {
         return super.equals(other);
      } else if (this.size() != ((SortedArrayMap) other).size()) {
         return false;
      } else if (this.size != ((SortedArrayMap) other).size) {
         return this.entrySet().equals(((SortedArrayMap) other).entrySet());
      } else {
         int count = this.size;
         for (int i = 0; i < count; ++i) {
            if (!this.entryAt(i).equals(((SortedArrayMap) other).entryAt(i))) {
               return false;
            }
         }

         // The counts differ only when there are overflow entries, and those must also match.
         if (count != this.size()) {
            return this.overflow.equals(((SortedArrayMap) other).overflow);
         } else {
            return true;
         }
      }
   }

   // Returns the index of the key, or -(insertion point + 1) when it is absent.
   public final int binarySearch(Comparable key) {
      int count = this.size;
      int high = count - 1;
      int low = 0;
      // Checking the last entry first lets a key past the largest one return after a single
      // comparison. With keys [2,5,9], 12 gives -(3+1) = -4; 6 reaches low 2 and gives -3.
      if (high >= 0) {
         int result = key.compareTo(((ArrayMapEntry) this.entries[high]).key);
         if (result > 0) {
            return -(count + 1);
         }

         if (result == 0) {
            return high;
         }
      }

      while (low <= high) {
         int mid = (low + high) / 2;
         int comparison = key.compareTo(((ArrayMapEntry) this.entries[mid]).key);
         if (comparison < 0) {
            high = mid - 1;
         } else {
            if (comparison <= 0) {
               return mid;
            }

            low = mid + 1;
         }
      }

      return -(low + 1);
   }

   public final void checkMutable() {
      if (this.immutable) {
         CollectionErrors.throwImmutable();
      }

   }

   @Override
   public final Object get(Object key) {
      Comparable comparable = (Comparable) key;
      int index = this.binarySearch(comparable);
      if (index >= 0) {
         return ((ArrayMapEntry) this.entries[index]).value;
      } else {
         return this.overflow.get(comparable);
      }
   }

   public final SortedMap ensureOverflow() {
      this.checkMutable();
      // The instanceof test keeps an emptied TreeMap rather than replacing it; descendingOverflow
      // is a view of that same tree.
      if (this.overflow.isEmpty() && !(this.overflow instanceof TreeMap)) {
         TreeMap tree = new TreeMap<>();
         this.overflow = tree;
         this.descendingOverflow = tree.descendingMap();
      }

      return (SortedMap) this.overflow;
   }

   @Override
   public final int hashCode() {
      int count = this.size;
      int result = 0;

      for (int i = 0; i < count; ++i) {
         // Adds each array entry's hash to the overflow's, which is itself the sum of its entry
         // hashes.
         result += this.entries[i].hashCode();
      }

      if (this.overflow.size() > 0) {
         return this.overflow.hashCode() + result;
      }

      return result;
   }

   @Override
   public final Object put(Object key, Object value) {
      return this.putEntry((Comparable) key, value);
   }

   @Override
   public final Object remove(Object key) {
      this.checkMutable();
      Comparable comparable = (Comparable) key;
      int index = this.binarySearch(comparable);
      if (index >= 0) {
         return this.removeAt(index);
      } else {
         // Removing from the overflow never refills the array, because the array keys stay
         // smaller.
         return this.overflow.isEmpty() ? null : this.overflow.remove(comparable);
      }
   }

   @Override
   public final int size() {
      return this.overflow.size() + this.size;
   }

   @Override
   public final Set entrySet() {
      if (this.entrySetView == null) {
         // Created on the first call and reused after that.
         this.entrySetView = new EntrySetView2(this, (byte) 2);
      }

      return (Set) this.entrySetView;
   }
}
