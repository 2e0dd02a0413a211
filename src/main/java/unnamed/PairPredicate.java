/*
 * Tests a condition on two objects, returning true when it holds.
 */
package unnamed;

public interface PairPredicate {
    boolean test(Object first, Object second);
}
