/*
 * Restorer that acts when the key at frame 0 has an entry in the record's slot set. It pops the
 * most recently saved list back into record.current and then drops that key's slot. DEFAULT passes
 * 0, 1, 1 to the base constructor.
 */
package unnamed;

import java.util.ArrayList;

public final class LeadingFrameRestorer extends BaseRestorer {

   public static final LeadingFrameRestorer DEFAULT = new LeadingFrameRestorer(0, 1, 1);


   @Override
   public final void apply(FrameStack frames, Hook hook, Scope scope, Record record, Measurer measurer) {
      FrameKey key = (FrameKey)frames.getObject(0);
      SlotSet slots = record.slots;
      if(slots != null && (Entry)slots.get(key) != null) {
         ArrayList savedLists = record.savedLists;
         if(savedLists != null) {
            // Pops from the end, so saved lists are restored in LIFO order. A null popped list is
            // still consumed but leaves current unchanged. A present but empty savedLists makes
            // remove throw IndexOutOfBoundsException.
            ObjectArrayList last = (ObjectArrayList)savedLists.remove(savedLists.size() - 1);
            if(last != null) {
               record.current = last;
            }
         }

         slots.remove(key);
      }
   }

   public LeadingFrameRestorer(int first, int second, int third) {
      super(first, second, third);
   }
}
