/*
 * Immutable holder pairing a target with a byte tag; it stores both and has no other behaviour.
 */
package unnamed;

public final class ByteTaggedDelegate implements wn5 {
    public final byte kind;
    public final ze7 target;

    public ByteTaggedDelegate(ze7 target, byte kind) {
        this.kind = kind;
        this.target = target;
    }
}
