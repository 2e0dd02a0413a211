/*
 * Holds a SubcomposeOwner, three SlotQueue instances bound to this holder with kinds 2, 0 and 1,
 * and an optional LayoutState.
 */
package unnamed;

public final class SubcomposeSlotHolder {

   public final SubcomposeOwner owner;
   public final SlotQueue reusableSlots;
   public final SlotQueue pooledSlots;
   public final SlotQueue pendingSlots;
   public LayoutState layoutState;


   public SubcomposeSlotHolder(SubcomposeOwner owner) {
      super();
      this.owner = owner;
      this.reusableSlots = new SlotQueue(this, (byte)2);
      this.pooledSlots = new SlotQueue(this, (byte)0);
      this.pendingSlots = new SlotQueue(this, (byte)1);
   }

   /**
    * While layoutState is null, this calls CoroutineErrors.failRequirement with a not-attached
    * message, so attach the state before reading it.
    */
   public final LayoutState getLayoutState() {
      LayoutState state = this.layoutState;
      if(state != null) {
         return state;
      } else {
         CoroutineErrors.failRequirement("SubcomposeLayoutState is not attached to SubcomposeLayout");
         return null;
      }
   }
}
