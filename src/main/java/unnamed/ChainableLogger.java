/*
 * Contract for a parameterized logger that can fork itself or attach a cause.
 */
package unnamed;

public interface ChainableLogger{
	void log(String msg, Object[] params);
	
	ChainableLogger forkLogger();
	
	ChainableLogger withCause(Throwable cause);
}
