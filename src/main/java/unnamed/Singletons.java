/*
 * Holds two shared instances, created once when the class initializes.
 */
package unnamed;

public abstract class Singletons {

   public static final SharedPool sharedPool = new SharedPool(new PoolFactory((byte) 23));

   public static final DampedScrollCalculator defaultRegistry = new DampedScrollCalculator();
}
