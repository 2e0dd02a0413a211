/*
 * Wraps a camera2 InputConfiguration so equality, hashing and text form all delegate to it,
 * letting wrappers compare and hash by configuration value.
 */
package unnamed;

import android.hardware.camera2.params.InputConfiguration;

public class InputConfigurationWrapper {
    public final InputConfiguration configuration;
    
    public InputConfigurationWrapper(final InputConfiguration configuration) {
        this.configuration = configuration;
    }
    
    @Override
    public final boolean equals(final Object o) {
        // A null or foreign argument fails instanceof and returns false; a null wrapped
        // configuration throws NullPointerException instead.
        if (!(o instanceof InputConfigurationWrapper)) {
            return false;
        }
        return this.configuration.equals(((InputConfigurationWrapper)o).configuration);
    }
    
    @Override
    public final int hashCode() {
        return this.configuration.hashCode();
    }
    
    @Override
    public final String toString() {
        return this.configuration.toString();
    }
}
