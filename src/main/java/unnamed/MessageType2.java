/*
 * Four message kinds, each carrying the number returned by getNumber.
 */
package unnamed;

public enum MessageType2 implements NumberedEnum {
    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3);

    MessageType2(int i) {
        // Stored as a byte; the constants 0 to 3 fit without loss.
        this.number = (byte) i;
    }

    public final byte number;

    @Override
    public int getNumber() {
        return this.number;
    }
}
