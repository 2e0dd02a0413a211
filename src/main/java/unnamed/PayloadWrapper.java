/*
 * A StateBase that carries an int code and any payload; the middle constructor argument goes to
 * StateBase.
 */
package unnamed;

public final class PayloadWrapper extends StateBase {
    public final int code;
    public final Object payload;

    public PayloadWrapper(int i, int i2, Object obj) {
        super(i2);
        this.payload = obj;
        this.code = i;
    }
}
