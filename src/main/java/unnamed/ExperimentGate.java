/*
 * A singleton gate over a GateFlags instance kept in a ValueBox. isEnabled returns the static
 * GateFlags.flag supplier's value cast to Boolean, and get returns the boxed GateFlags.
 */
package unnamed;

public final class ExperimentGate implements FlagSupplier {
	public static final ExperimentGate INSTANCE = new ExperimentGate();
	public final ValueBox holder = new ValueBox(new GateFlags());

	public static boolean isEnabled() {
		GateFlags flags = (GateFlags)INSTANCE.holder.value;
		return (Boolean)GateFlags.flag.get();
	}

	@Override
	public final Object get() {
		return (GateFlags) holder.value;
	}
}
