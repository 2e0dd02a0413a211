/*
 * Holds a Descriptor and a Payload in final fields; the constructor takes the descriptor first.
 */
package unnamed;

public final class RequestPair {

    public final Payload payload;
    public final Descriptor descriptor;

    public RequestPair(Descriptor descriptor, Payload payload) {
        this.payload = payload;
        this.descriptor = descriptor;
    }
}
