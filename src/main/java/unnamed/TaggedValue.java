/*
 * Pairs a one-byte tag with a payload. The two-Payload constructor fixes the tag at 62; int tags
 * keep only their low 8 bits, so 300 becomes 44.
 */
package unnamed;

public final class TaggedValue {

    public final byte tag;
    public final Object payload;

    public TaggedValue(Payload payload, Payload payload2) {
        this.tag = (byte) 62;
        this.payload = new Payload[]{payload, payload2};
    }

    public TaggedValue(int i, Payload payload) {
        this.tag = (byte) i;
        this.payload = new Payload[]{payload};
    }

    public TaggedValue(int i, Object obj) {
        this.tag = (byte) i;
        this.payload = obj;
    }
}
