/*
 * Abstract holder of one value, with type code 33 and an abstract payload factory.
 */
package unnamed;

public abstract class ValueHolder5 {
    public final Object value;

    public ValueHolder5(Object value) {
        this.value = value;
    }

    public int getTypeCode() {
        return 33;
    }

    public abstract MessageBase createPayload();
}
