/*
 * Five logging levels, declared in order from DEBUG to NONE.
 */
package unnamed;

public enum LogLevel2 {
	DEBUG,
	INFO,
	WARNING,
	ERROR,
	NONE;
	
	private LogLevel2(){}
}
