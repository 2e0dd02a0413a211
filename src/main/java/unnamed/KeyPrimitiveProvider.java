/*
 * Yields a DeviceUtils primitive for a Key3 and may throw GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface KeyPrimitiveProvider {
    DeviceUtils getPrimitive(Key3 key) throws GeneralSecurityException;
}
