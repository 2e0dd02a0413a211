package ae.belvatro.libraryuaepass.network;

/** A callback over the headers the client intercepts; the client keeps none. */
public interface InterceptHeaders {
}
