/*
 * The four states a load goes through, from idle to its outcome.
 */
package unnamed;

public enum LoadState {
    IDLE,
    LOADING,
    FAILED,
    SUCCESS
}
