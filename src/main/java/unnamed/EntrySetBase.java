/*
 * Set base whose contains and remove accept only Map.Entry values and return false for anything
 * else before reaching the entry-typed hooks. Subclasses supply containsEntry, and removeEntry
 * falls back to the superclass remove.
 */
package unnamed;

import java.util.Map;

public abstract class EntrySetBase extends SetBase {
   public EntrySetBase() {
      super(0);
   }

   @Override
   public final boolean contains(Object value) {
      if (!(value instanceof Map.Entry)) {
         return false;
      }
      return this.containsEntry((Map.Entry)value);
   }

   public abstract boolean containsEntry(Map.Entry entry);

   @Override
   public final boolean remove(Object value) {
      if (!(value instanceof Map.Entry)) {
         return false;
      } else {
         return this.removeEntry((Map.Entry)value);
      }
   }

   public boolean removeEntry(Map.Entry entry) {
      return super.remove(entry);
   }

   /**
    * The int argument is ignored; both constructors pass 0 to the superclass.
    */
   public EntrySetBase(int unused) {
      super(0);
   }
}
