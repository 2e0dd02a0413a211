/*
 * Contract for turning key data into a primitive of the requested class, signalling failure with a
 * security exception.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface KeysetPrimitiveFactory {
    Object createPrimitive(KeyData keyData, Class cls) throws GeneralSecurityException;
}
