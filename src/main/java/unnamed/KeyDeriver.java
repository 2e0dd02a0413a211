/*
 * Contract for deriving key bytes from key material and a salt, with JCA failures surfacing as
 * checked exceptions.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

public interface KeyDeriver {
    public byte[] computeKey(byte[] keyMaterial, byte[] salt) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException;
}
