package ae.belvatro.libraryuaepass.network;

/** A filter over the client's calls; the client keeps none. */
public interface HttpFilter {
}
