/*
 * A mutable single-slot holder for a StoredValue; getValue returns the field itself, which is null
 * until it is set.
 */
package unnamed;

public final class ValueHolder3 {
	public StoredValue value;

	public final StoredValue getValue() {
		return value;
	}

} // ValueHolder3
