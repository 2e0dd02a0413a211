/*
 * A map that keeps up to 16 entries in a key-sorted list, searched by binary search, and any
 * further entries in an overflow TreeMap. put evicts the list's largest entry into the overflow
 * when a smaller key arrives at 16 entries, and removeArrayEntry pulls the smallest overflow entry
 * back in. As a result, every list key is below every overflow key, and the overflow is non-empty
 * only while the list is full. Shared empty collections stand in until the first insertion.
 * Mutators call throwIfImmutable first, which hands off to ErrorLogger.fail when immutable is set.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class HybridSortedMap extends AbstractMap {
   public static final int ZERO = 0;
   public List list;
   public Map overflowMap;
   public boolean immutable;
   public volatile EntrySetView2 entrySetView;
   public Map descendingView;

   public static HybridSortedMap createEmpty() {
      HybridSortedMap map = new HybridSortedMap();
      List emptyList = Collections.emptyList();
      map.list = emptyList;
      Map emptyMap = Collections.emptyMap();
      map.overflowMap = emptyMap;
      emptyMap = Collections.emptyMap();
      map.descendingView = emptyMap;
      return map;
   }

   // Returns the index of the key in the sorted list, or -(insertion point + 1) when it is absent.
   public final int findIndex(Comparable key) {
      int size = this.list.size();
      int high = size + -1;
      int result;
      if (high >= 0) {
         int cmp = key.compareTo(((SortedEntry)this.list.get(high)).getComparableKey());
         if (cmp > 0) {
            result = size + 1;
            result = -result;
            return result;
         }

         if (cmp == 0) {
            return high;
         }
      }

      int low = 0;

      while(low <= high) {
         result = (low + high) / 2;
         int cmp = key.compareTo(((SortedEntry)this.list.get(result)).getComparableKey());
         if (cmp < 0) {
            high = result + -1;
         } else {
            if (cmp <= 0) {
               return result;
            }

            low = result + 1;
         }
      }

      // low ends at the insertion point, and the result is encoded as -(low + 1) so an insertion
      // at 0 still yields a negative value.
      result = low + 1;
      result = -result;
      return result;
   }

   public final void throwIfImmutable() {
      if (this.immutable) {
         ErrorLogger.fail();
      }
   }

   public final Entry getEntry(int index) {
      return (Entry)this.list.get(index);
   }

   @Override
   public final void clear() {
      // Only non-empty collections are cleared, which leaves the shared empty placeholders from
      // createEmpty untouched.
      this.throwIfImmutable();
      if (!this.list.isEmpty()) {
         this.list.clear();
      }

      if (!this.overflowMap.isEmpty()) {
         this.overflowMap.clear();
      }

   }

   @Override
   public final boolean containsKey(Object key) {
      // Keys must be Comparable; any other key throws ClassCastException before the lookup.
      key = (Comparable)key;
      boolean contains;
      if (this.findIndex((Comparable)key) >= 0) {
         contains = true;
      } else {
         // A miss in the list is checked in the overflow, because keys above the list's range live
         // there.
         contains = this.overflowMap.containsKey(key);
      }

      return contains;
   }

   public final Set getOverflowEntrySet() {
      return (Set)(this.overflowMap.isEmpty() ? Collections.EMPTY_SET : this.overflowMap.entrySet());
   }

   @Override
   public final Set entrySet() {
      if (this.entrySetView == null) {
         this.entrySetView = new EntrySetView2(this, (byte)0);
      }

      return this.entrySetView;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof HybridSortedMap) {
            HybridSortedMap otherMap = (HybridSortedMap)other;
            int size = this.size();
            if (size != otherMap.size()) {
               return false;
            } else {
               // With equal totals and equal list sizes, list entries can be compared position by
               // position because both lists are sorted. Otherwise the comparison falls back to
               // entry-set equality.
               int listSize = this.list.size();
               int otherListSize = otherMap.list.size();
               if (listSize != otherListSize) {
                  Set entries = this.entrySet();
                  Set otherEntries = otherMap.entrySet();
                  return ((AbstractSet)entries).equals(otherEntries);
               } else {
                  for(int i = 0; i < listSize; ++i) {
                     Entry entry = this.getEntry(i);
                     Entry otherEntry = otherMap.getEntry(i);
                     if (!entry.equals(otherEntry)) {
                        return false;
                     }
                  }

                  // The overflow is compared only when part of the map lives there; if the list
                  // holds everything, both overflows are empty.
                  if (listSize != size) {
                     return this.overflowMap.equals(otherMap.overflowMap);
                  }

                  return true;
               }
            }
         } else {
            return super.equals(other);
         }
      } else {
         return true;
      }
   }

   public final SortedMap getOverflowSortedMap() {
      this.throwIfImmutable();
      // The TreeMap replaces the placeholder lazily, and its descending view is captured alongside
      // it.
      if (this.overflowMap.isEmpty() && !(this.overflowMap instanceof TreeMap)) {
         TreeMap treeMap = new TreeMap();
         this.overflowMap = treeMap;
         this.descendingView = treeMap.descendingMap();
      }

      return (SortedMap)this.overflowMap;
   }

   @Override
   public final Object get(Object key) {
      key = (Comparable)key;
      int index = this.findIndex((Comparable)key);
      Object result;
      if (index >= 0) {
         result = ((SortedEntry)this.list.get(index)).getValue();
      } else {
         result = this.overflowMap.get(key);
      }

      return result;
   }

   public final Object put(Comparable key, Object value) {
      this.throwIfImmutable();
      int index = this.findIndex(key);
      if (index >= 0) {
         // An existing list key has its value replaced in place, and the previous value is
         // returned.
         return ((SortedEntry)this.list.get(index)).setValue(value);
      } else {
         this.throwIfImmutable();
         // The first insertion swaps the shared empty list for an ArrayList sized for 16 entries.
         if (this.list.isEmpty() && !(this.list instanceof ArrayList)) {
            this.list = new ArrayList(16);
         }

         // Decodes findIndex's result; for example, -4 becomes insertion index 3.
         index = index + 1;
         index = -index;
         // An insertion point of 16 or more is past the list's capacity, so the entry goes to the
         // overflow, where an existing key is updated.
         if (index >= 16) {
            SortedMap overflow = this.getOverflowSortedMap();
            return overflow.put(key, value);
         } else {
            int listSize = this.list.size();
            // With a full list, the largest entry moves to the overflow before inserting, which
            // keeps all list keys below all overflow keys.
            if (listSize == 16) {
               SortedEntry last = (SortedEntry)this.list.remove(15);
               SortedMap overflow = this.getOverflowSortedMap();
               Comparable lastKey = last.getComparableKey();
               Object lastValue = last.getValue();
               overflow.put(lastKey, lastValue);
            }

            List entries = this.list;
            SortedEntry entry = new SortedEntry(this, key, value);
            entries.add(index, entry);
            return null;
         }
      }
   }

   @Override
   public final int hashCode() {
      // The result is the sum of the list entries' hashes plus the overflow map's hash, which is
      // itself a sum over its entries, so the total covers every entry.
      int listSize = this.list.size();
      int hash = 0;

      for(int i = 0; i < listSize; ++i) {
         int entryHash = ((SortedEntry)this.list.get(i)).hashCode();
         hash += entryHash;
      }

      int overflowSize = this.overflowMap.size();
      if (overflowSize > 0) {
         hash += this.overflowMap.hashCode();
      }

      return hash;
   }

   public final Object removeArrayEntry(int index) {
      this.throwIfImmutable();
      Object value = ((SortedEntry)this.list.remove(index)).getValue();
      // Refills the list with the smallest overflow entry, appended at the end because it is
      // larger than every list key, so the list stays full while the overflow has entries.
      if (!this.overflowMap.isEmpty()) {
         Iterator iterator = this.getOverflowSortedMap().entrySet().iterator();
         Map.Entry first = (Map.Entry)iterator.next();
         List entries = this.list;
         SortedEntry moved = new SortedEntry(this, first);
         entries.add(moved);
         iterator.remove();
      }

      return value;
   }

   @Override
   public final Object put(Object key, Object value) {
      Comparable comparableKey = (Comparable)key;
      Object previous = this.put(comparableKey, value);
      return previous;
   }

   @Override
   public final Object remove(Object key) {
      this.throwIfImmutable();
      key = (Comparable)key;
      int index = this.findIndex((Comparable)key);
      Object result;
      if (index >= 0) {
         result = this.removeArrayEntry(index);
      } else {
         // The overflow lookup is skipped when it is empty, which also covers the placeholder from
         // createEmpty.
         if (this.overflowMap.isEmpty()) {
            result = null;
         } else {
            result = this.overflowMap.remove(key);
         }
      }

      return result;
   }

   @Override
   public final int size() {
      int listSize = this.list.size();
      int overflowSize = this.overflowMap.size();
      return listSize + overflowSize;
   }
}
