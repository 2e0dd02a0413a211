/*
 * Pairs an EventState's ordinal with a long timestamp. It stores the ordinal number rather than
 * the enum constant.
 */
package unnamed;

public final class OrdinalTimestamp {

    public final int ordinal;

    public final long timestamp;

    public OrdinalTimestamp(EventState eventState, long j) {
        this.ordinal = eventState.ordinal();
        this.timestamp = j;
    }
}
