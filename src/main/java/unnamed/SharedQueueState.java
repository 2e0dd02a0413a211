/*
 * Process-wide singleton created at class load that pairs an ItemQueue with a mutable count field.
 */
package unnamed;

public final class SharedQueueState {

   public static final SharedQueueState INSTANCE;
   public final ItemQueue queue = new ItemQueue();
   public int count;


   static {
      SharedQueueState instance = new SharedQueueState();
      INSTANCE = instance;
   }
}
