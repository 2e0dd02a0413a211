/*
 * Linked list of entries with a HashMap index from key to node, which getEntry uses for lookups.
 * put adds only absent keys, appending them at the tail; remove delegates to the superclass and
 * then drops the index entry.
 */
package unnamed;

import java.util.HashMap;

public final class LinkedEntryMap extends EntryBase {
   public final HashMap cache = new HashMap<>();

   @Override
   public final LinkedEntry getEntry(Object key) {
      return (LinkedEntry)this.cache.get(key);
   }

   @Override
   public final Object put(Object key, Object value) {
      LinkedEntry existing = this.getEntry(key);
      // An existing key keeps its old value: the new value is discarded and the old one is
      // returned.
      if (existing != null) {
         return existing.value;
      } else {
         LinkedEntry entry = new LinkedEntry(key, value);
         ++this.size;
         LinkedEntry tail = this.tail;
         if (tail == null) {
            this.head = entry;
            this.tail = entry;
         } else {
            tail.next = entry;
            entry.prev = tail;
            this.tail = entry;
         }

         // The index entry is added only after the node is linked and size is incremented.
         this.cache.put(key, entry);
         return null;
      }
   }

   @Override
   public final Object remove(Object key) {
      Object removed = super.remove(key);
      this.cache.remove(key);
      return removed;
   }
}
