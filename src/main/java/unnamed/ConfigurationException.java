/*
 * Checked exception that carries only a message, with no cause attached.
 */
package unnamed;

public final class ConfigurationException
extends Exception {
    public ConfigurationException(String string) {
        super(string);
    }
}
