/*
 * Declares a contract type that adds nothing to BaseContract.
 */
package unnamed;

public interface MarkerContract extends BaseContract {
}
