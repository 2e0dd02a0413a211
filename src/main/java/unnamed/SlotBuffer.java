/*
 * Stack-like buffer of values held in a list, with a cursor marking how many slots are filled.
 * append writes at the cursor and advances it, takeLast reads and clears the slot one step from
 * the cursor, and getAt reads at an offset resolved against the cursor. Slots below the cursor are
 * live, and list entries past it are reused before the list grows.
 */
package unnamed;

import java.util.ArrayList;

public final class SlotBuffer {
   public final ArrayList items;
   /**
    * Count of live slots; also the position of the next write.
    */
   public int cursor;

   public SlotBuffer() {
      this.items = new ArrayList();
      this.cursor = 0;
   }

   /**
    * cursor stays at the Java default of 0, so entries already in the given list are overwritten
    * by later appends instead of being counted.
    */
   public SlotBuffer(ArrayList items) {
      this.items = items;
   }

   public boolean hasRemaining() {
      int cursor = this.cursor;
      // True while the cursor is short of the list size, meaning an allocated slot lies beyond the
      // live ones.
      return cursor < this.items.size();
   }

   public int resolveIndex(long offset) {
      try {
         // The offset and bound constants are derived at run time from these seeds
         int[] seeds = {783368690, 2033355106, 1011212548, -1019590554, -1840431076, 450100676, 21082158, 1189641421,
               1025202362};
         int s0 = seeds[0];
         int s1 = seeds[1];
         int s2 = seeds[2];
         int s3 = seeds[3];
         int s4 = seeds[4];
         int s5 = seeds[5];
         int s6 = seeds[6];
         int s7 = seeds[7];
         int mixed = StringUtils2.combine(s1 & ~s0 | s2, s0 & s3 | s4, s5, s6);
         int remainder = s7 % 1025202362;
         long[] longSeeds = {572660336L, 1946443174L, 827031559L, -838041696L, -1952800191L, 225735627L, 63423617L,
               2084420925L, 1937477084L};
         long t0 = longSeeds[0];
         long t1 = longSeeds[1];
         long t2 = longSeeds[2];
         long t3 = longSeeds[3];
         long t4 = longSeeds[4];
         long t5 = longSeeds[5];
         long t6 = longSeeds[6];
         long t7 = longSeeds[7];
         long sum = (~t0 & t1 | t2) + (t0 & t3 | t4) - t5 + t6;
         long longRemainder = t7 % 1937477084L;
         long index;
         // A non-negative offset counts from the cursor; a negative offset is negated and counted
         // from the base derived from the seeds.
         if (offset >= 0L) {
            index = this.cursor + (mixed ^ remainder) - offset;
         } else {
            index = (sum ^ longRemainder) + -offset;
         }

         // Any result outside 0 to cursor minus one throws, so only live slots can be addressed.
         if (index < 0L || index >= this.cursor) {
            throw new InvalidIndexException();
         }
         return (int)index;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void append(Value value) {
      try {
         int[] seeds = {619290071, 707839669, 1439652248, 1857062437, 1153777986, -1073983953, 110861465, 1431419379,
               620145550};
         int s0 = seeds[0];
         int s1 = seeds[1];
         int s2 = seeds[2];
         int s3 = seeds[3];
         int s4 = seeds[4];
         int s5 = seeds[5];
         int s6 = seeds[6];
         int s7 = seeds[7];
         int mixed = StringUtils2.combine(s1 & ~s0 | s2, s0 & s3 | s4, s5, s6);
         int remainder = s7 % 620145550;
         int cursor = this.cursor;
         // Capacity limit derived from the seeds
         if (cursor >= (remainder ^ mixed)) {
            throw new CapacityExceededException();
         }

         ArrayList items = this.items;
         // When the cursor is behind the list size, the existing entry is overwritten; the list
         // grows only at its end.
         if (cursor == items.size()) {
            items.add(value);
         } else {
            items.set(this.cursor, value);
         }

         // The cursor moves only after a successful write, so a failed capacity check leaves the
         // buffer unchanged.
         ++this.cursor;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public Value takeLast() {
      try {
         int[] seeds = {1246322141, 1353851113, 767563284, -47045399, -1353918698, 1098913221, 38700441, 1600766768,
               649830540};
         int s0 = seeds[0];
         int s1 = seeds[1];
         int s2 = seeds[2];
         int s3 = seeds[3];
         int s4 = seeds[4];
         int s5 = seeds[5];
         int s6 = seeds[6];
         int s7 = seeds[7];
         int mixed = StringUtils2.combine(s1 & ~s0 | s2, s0 & s3 | s4, s5, s6);
         int remainder = s7 % 649830540;
         int cursor = this.cursor;
         // An empty buffer throws before the list is touched.
         if (cursor <= 0) {
            throw new InvalidIndexException();
         }

         // Step applied to the cursor, derived from the seeds
         int step = remainder ^ mixed;
         ArrayList items = this.items;
         Value value = (Value)items.get(cursor + step);
         // The slot is set to null so the list no longer holds the taken value.
         items.set(this.cursor + step, null);
         this.cursor += step;
         return value;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public Value getAt(long offset) {
      // resolveIndex throws InvalidIndexException before the list is read when the offset falls
      // outside the live range.
      return (Value)this.items.get(this.resolveIndex(offset));
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
