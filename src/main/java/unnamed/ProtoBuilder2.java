/*
 * Builder subclass of gfa that only forwards the message to super.
 */
package unnamed;

public final class ProtoBuilder2 extends gfa {
    public ProtoBuilder2(ifa message) {
        super(message);
    }
}
