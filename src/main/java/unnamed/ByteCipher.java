/*
 * Contract for a byte cipher: encrypt and decrypt each take input plus associated data and may
 * throw GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface ByteCipher {
    public abstract byte[] encrypt(byte[] input, byte[] associatedData) throws GeneralSecurityException;

    public abstract byte[] decrypt(byte[] input, byte[] associatedData) throws GeneralSecurityException;
}
