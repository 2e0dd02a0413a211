/*
 * Mutable session state: the current request, a response function, a closed flag, and a callbacks
 * object bound to this holder.
 */
package unnamed;

public final class SessionHolder implements SessionContract {
    public final InternalFileSource callbacks = new InternalFileSource(this);
    public DispatchingFunction1 response;
    public RequestData request;
    public boolean closed;
}
