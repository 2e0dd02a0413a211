/*
 * Immutable scroll amount with a timestamp and an apply-now flag. mergeWith combines two deltas
 * into a new one, and equality compares the amount through Timestamp.isEqual.
 */
package unnamed;

public final class ScrollDelta {

	public final long value;
	public final long timeMillis;
	public final boolean shouldApplyImmediately;

	public ScrollDelta(long value, long timeMillis, boolean shouldApplyImmediately) {
		super();
		this.value = value;
		this.timeMillis = timeMillis;
		this.shouldApplyImmediately = shouldApplyImmediately;
	}

	/**
	 * Amounts add through Timestamp.add, the later time wins, and the flag comes from this delta
	 * alone. Merging deltas at 100 and 140 ms gives time 140 with the receiver's flag.
	 */
	public final ScrollDelta mergeWith(ScrollDelta other) {
		return new ScrollDelta(
		       Timestamp.add(this.value, other.value),
		       Math.max(this.timeMillis, other.timeMillis),
		       this.shouldApplyImmediately
		);
	}

	@Override
	public final boolean equals(Object other) {
		if (this != other) {
			return other instanceof ScrollDelta delta
			       && Timestamp.isEqual(this.value, delta.value)
			       && this.timeMillis == delta.timeMillis
			       && this.shouldApplyImmediately == delta.shouldApplyImmediately;
		} else {
			return true;
		}
	}

	@Override
	public final int hashCode() {
		int result = Long.hashCode(this.value) * 31;
		result = HashMath.combine(this.timeMillis, result, 31);
		return result + Boolean.hashCode(this.shouldApplyImmediately);
	}

	@Override
	public final String toString() {
		return "MouseWheelScrollDelta(value=" + Timestamp.format(this.value) + ", timeMillis=" + this.timeMillis + ", shouldApplyImmediately=" + this.shouldApplyImmediately + ")";
	}
}
