/*
 * Base whose two checks report false unless a subclass overrides them.
 */
package unnamed;

public abstract class OptionalCapabilities {
    public boolean isEnabled() {
        return false;
    }
    public boolean supportsModes(int[] supportedModes) {
        return false;
    }
}
