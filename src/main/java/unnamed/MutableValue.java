/*
 * An AnimatedState whose value can also be replaced through setValue.
 */
package unnamed;

public interface MutableValue extends AnimatedState{
	void setValue(Object value);
}
