/*
 * Exposes a SessionState as a SessionSource by holding it as delegate.
 */
package unnamed;

public final class SessionWrapper implements SessionSource {
    public final SessionState delegate;

    public SessionWrapper(SessionState sessionState) {
        this.delegate = sessionState;
    }
}
