/*
 * Base class whose isEnabled returns false unless a subclass overrides it.
 */
package unnamed;

public abstract class FlagHolder {
    public boolean isEnabled() {
        return false;
    }
}
