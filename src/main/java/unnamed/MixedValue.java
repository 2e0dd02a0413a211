/*
 * StateHolder2 subclass whose two constructors pass a byte or a string straight to the parent.
 */
package unnamed;

public final class MixedValue extends StateHolder2 {
    public MixedValue(byte b) {
        super(b);
    }

    public MixedValue(String str) {
        super(str);
    }
}
