/*
 * Session states with their wire numbers. UNRECOGNIZED holds -1, and getNumber on it calls
 * CoroutineErrors.fail instead of returning a number.
 */
package unnamed;

public enum SessionStatus implements ProtoEnum {
    UNKNOWN_STATUS(0),
    ENABLED(1),
    DISABLED(2),
    DESTROYED(3),
    UNRECOGNIZED(-1);

    public final int number;

    private SessionStatus(int i) {
        this.number = i;
    }

    @Override
    public final int getNumber() {
        if (this != UNRECOGNIZED) {
            return this.number;
        }
        CoroutineErrors.fail("Can't get the number of an unknown enum value.");
        return 0;
    }
}
