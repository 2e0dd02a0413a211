/*
 * Read-only pair of boolean checks for readiness and for closure.
 */
package unnamed;

public interface StateQuery {
    boolean isReady();

    boolean isClosed();
}
