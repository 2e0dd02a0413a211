/*
 * Holds either a composite of other ruler expressions (kind 0) or one named set of rectangle
 * rulers (kind 1). The composite constructor gathers each child's left, top, right and bottom
 * entries into ruler sets, so every edge of the composite is built from all its children. The
 * named constructor gives each edge a fresh entry with no content. In both forms, left and right
 * entries use the byte 1 and top and bottom entries use 0.
 */
package unnamed;

import java.io.Serializable;

public final class RulerExpr {
   public final ActionEntry bottom;
   public final ActionEntry top;
   /**
    * Holds a RulerExpr[] when kind is 0 and a String id when kind is 1; the casts in the
    * constructors and in toString rely on this pairing.
    */
   public final Serializable payload;
   public final ActionEntry left;
   public final ActionEntry right;
   public final byte kind;

   public final ActionEntry getBottom() {
      byte kind = this.kind;
      return this.bottom;
   }

   public final ActionEntry getTop() {
      byte kind = this.kind;
      return this.top;
   }

   public final ActionEntry getLeft() {
      byte kind = this.kind;
      return this.left;
   }

   public final ActionEntry getRight() {
      byte kind = this.kind;
      return this.right;
   }

   /**
    * The children array is stored as given and read once for each edge; every element must be
    * non-null. An empty array yields four ruler sets with no entries.
    */
   public RulerExpr(RulerExpr[] runners) {
      this.kind = 0;
      this.payload = runners;
      int length = ((RulerExpr[]) this.payload).length;
      ActionEntry[] lefts = new ActionEntry[length];

      for (int i = 0; i < length; ++i) {
         lefts[i] = ((RulerExpr[]) this.payload)[i].getLeft();
      }

      // Left edges use a HorizontalRulerSet with byte 0 and right edges one with byte 1. Tops and
      // bottoms do the same with VerticalRulerSet.
      this.left = new ActionEntry(new HorizontalRulerSet(lefts, (byte) 0), (byte) 1);
      length = ((RulerExpr[]) this.payload).length;
      ActionEntry[] tops = new ActionEntry[length];

      for (int i = 0; i < length; ++i) {
         tops[i] = ((RulerExpr[]) this.payload)[i].getTop();
      }

      this.top = new ActionEntry(new VerticalRulerSet(tops, (byte) 0), (byte) 0);
      length = ((RulerExpr[]) this.payload).length;
      ActionEntry[] rights = new ActionEntry[length];

      for (int i = 0; i < length; ++i) {
         rights[i] = ((RulerExpr[]) this.payload)[i].getRight();
      }

      this.right = new ActionEntry(new HorizontalRulerSet(rights, (byte) 1), (byte) 1);
      length = ((RulerExpr[]) this.payload).length;
      ActionEntry[] bottoms = new ActionEntry[length];

      for (int i = 0; i < length; ++i) {
         bottoms[i] = ((RulerExpr[]) this.payload)[i].getBottom();
      }

      this.bottom = new ActionEntry(new VerticalRulerSet(bottoms, (byte) 1), (byte) 0);
   }

   @Override
   public final String toString() {
      byte kind = this.kind;
      switch (kind) {
      case 0:
         return ArrayUtils.joinToString((RulerExpr[]) this.payload, "innermostOf(", ")", 57);
      default:
         // Any kind other than 0 is treated as the named form, whose payload is a String.
         return BitOps.joinWithSuffix(')', "RectRulers(", (String) this.payload);
      }
   }

   public RulerExpr(String id) {
      this.kind = 1;
      this.payload = id;
      ActionEntry entry = new ActionEntry(null, (byte) 1);
      this.left = entry;
      entry = new ActionEntry(null, (byte) 0);
      this.top = entry;
      entry = new ActionEntry(null, (byte) 1);
      this.right = entry;
      entry = new ActionEntry(null, (byte) 0);
      this.bottom = entry;
   }
}
