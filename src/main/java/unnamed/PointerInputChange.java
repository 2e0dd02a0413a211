/*
 * Records one pointer's state for an input event: current and previous uptime, position and
 * pressed flag, plus pressure, type, scroll delta, scale and pan offset, with optional historical
 * samples. Positions and deltas are packed longs that are printed with Timestamp.format.
 * Consumption is shared along the previous link: consume and isConsumed always walk to the end of
 * that chain, so consuming any change in it marks the whole chain as consumed.
 */
package unnamed;

import java.util.ArrayList;

public final class PointerInputChange
{
    /**
     * Null means there are no historical samples, and toString then prints an empty list.
     */
    public ArrayList historical;
    /**
     * Set only by the constructor that takes history; it is zero otherwise.
     */
    public long historyOffset;
    /**
     * Both this flag and consumed2 start from the constructor's isConsumed, and consume sets both
     * of them; isConsumed reports true if either one is set.
     */
    public boolean pendingConsumed;
    public final long pointerId;
    public final long position;
    public final long panOffset;
    public final float pressure;
    /**
     * When non-null, consumption is read from and written to this change instead of to this
     * object's own flags.
     */
    public PointerInputChange previous;
    public final long previousPosition;
    public final long previousUptimeMillis;
    public final boolean previousPressed;
    public final float scaleFactor;
    public final long scrollDelta;
    public final long uptimeMillis;
    public final boolean pressed;
    public final int type;
    public boolean consumed2;

    public PointerInputChange(long pointerId, long uptimeMillis, long position, boolean pressed, float pressure, long previousUptimeMillis, long previousPosition, boolean previousPressed, boolean isConsumed, int type, long scrollDelta, float scaleFactor, long panOffset) {
        this.pointerId = pointerId;
        this.uptimeMillis = uptimeMillis;
        this.position = position;
        this.pressed = pressed;
        this.pressure = pressure;
        this.previousUptimeMillis = previousUptimeMillis;
        this.previousPosition = previousPosition;
        this.previousPressed = previousPressed;
        this.type = type;
        this.scrollDelta = scrollDelta;
        this.scaleFactor = scaleFactor;
        this.panOffset = panOffset;
        this.historyOffset = 0;
        this.consumed2 = isConsumed;
        this.pendingConsumed = isConsumed;
    }

    /**
     * Recurses along previous and sets both flags only on the last change in the chain, the one
     * with no previous.
     */
    public final void consume() {
        PointerInputChange others = this.previous;
        if (others == null) {
            this.consumed2 = true;
            this.pendingConsumed = true;
        } else {
            if (others != null) {
                others.consume();
                return;
            }
        }
    }

    /**
     * Follows the same walk as consume; with no previous link, it returns this object's own flags.
     */
    public final boolean isConsumed() {
        PointerInputChange others = this.previous;
        if (others != null) {
            return others.isConsumed();
        }
        if (this.consumed2 || this.pendingConsumed) {
            return true;
        }
        return false;
    }

    /**
     * Prints isConsumed through the chain, so a linked change reports the state of its chain's
     * end.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("PointerInputChange(id=");
        sb.append(PromptOptionsBuilder.format(this.pointerId));
        sb.append(", uptimeMillis=");
        sb.append(this.uptimeMillis);
        sb.append(", position=");
        sb.append(Timestamp.format(this.position));
        sb.append(", pressed=");
        sb.append(this.pressed);
        sb.append(", pressure=");
        sb.append(this.pressure);
        sb.append(", previousUptimeMillis=");
        sb.append(this.previousUptimeMillis);
        sb.append(", previousPosition=");
        sb.append(Timestamp.format(this.previousPosition));
        sb.append(", previousPressed=");
        sb.append(this.previousPressed);
        sb.append(", isConsumed=");
        sb.append(isConsumed());
        sb.append(", type=");
        sb.append(PointerType.format(this.type));
        sb.append(", historical=");
        ArrayList historical = this.historical;
        Object obj = historical;
        if (historical == null) {
            obj = EmptyList.INSTANCE;
        }
        sb.append(obj);
        sb.append(", scrollDelta=");
        sb.append(Timestamp.format(this.scrollDelta));
        sb.append(", scaleFactor=");
        sb.append(this.scaleFactor);
        sb.append(", panOffset=");
        sb.append(Timestamp.format(this.panOffset));
        sb.append(')');
        return sb.toString();
    }

    /**
     * For changes that carry history. It always starts unconsumed, and it sets historical and
     * historyOffset after the main constructor has set historyOffset to 0.
     */
    public PointerInputChange(long pointerId, long uptimeMillis, long position, boolean pressed, float pressure, long previousUptimeMillis, long previousPosition, boolean previousPressed, int type, ArrayList historical, long scrollDelta, float scaleFactor, long panOffset, long historyOffset) {
        this(pointerId, uptimeMillis, position, pressed, pressure, previousUptimeMillis, previousPosition, previousPressed, false, type, scrollDelta, scaleFactor, panOffset);
        this.historical = historical;
        this.historyOffset = historyOffset;
    }
}
