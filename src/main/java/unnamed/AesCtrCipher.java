/*
 * Encrypts or decrypts byte ranges with AES in counter mode, using one AES key fixed at
 * construction and a Cipher fetched from cipherThreadLocal on each use. The constructor checks
 * FipsSupport, the key length and the IV size. crypt then builds a full-block counter block from
 * the caller's IV, reinitializes the cipher for the chosen direction and writes all output in a
 * single doFinal call.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCtrCipher {
    public static final SharedThreadLocal cipherThreadLocal;
    public final int blockSize;
    public final SecretKeySpec key;
    public final int ivSize;

    static {
        cipherThreadLocal = new SharedThreadLocal((byte) 17);
    }

    public AesCtrCipher(int i, byte[] bArr) {
        if (FipsSupport.isCompatible(2)) {
            AppUtils.validateAesKeySize(bArr.length);
            this.key = new SecretKeySpec(bArr, "AES");
            int blockSize = ((Cipher) cipherThreadLocal.get()).getBlockSize();
            this.blockSize = blockSize;
            // Accepts IV sizes from 12 bytes up to the cipher's block size; with a 16-byte block,
            // sizes 12 to 16 pass while 11 or 17 fail.
            if (i >= 12 && i <= blockSize) {
                this.ivSize = i;
            } else {
                ElementAssertions.fail("invalid IV size");
                throw null;
            }
        } else {
            ElementAssertions.fail("Can not use AES-CTR in FIPS-mode, as BoringCrypto module is not available.");
            throw null;
        }
    }

    public final void crypt(byte[] bArr, int i, int i2, byte[] bArr2, int i3, byte[] bArr3, boolean z) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, ShortBufferException {
        Cipher cipher = (Cipher) cipherThreadLocal.get();
        // The IV is copied into a zero-filled block-sized buffer, so the bytes after ivSize start
        // at zero; with ivSize 12 and block size 16, the last 4 bytes hold the starting counter.
        byte[] bArr4 = new byte[this.blockSize];
        System.arraycopy(bArr3, 0, bArr4, 0, this.ivSize);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(bArr4);
        SecretKeySpec secretKeySpec = this.key;
        // Mode 1 is Cipher.ENCRYPT_MODE and 2 is Cipher.DECRYPT_MODE; the cipher is reinitialized
        // on every call so that each call uses its own IV.
        if (z) {
            cipher.init(1, secretKeySpec, ivParameterSpec);
        } else {
            cipher.init(2, secretKeySpec, ivParameterSpec);
        }
        // CTR output is exactly as long as its input, so doFinal must report i2 bytes written
        // starting at bArr2[i3].
        if (cipher.doFinal(bArr, i, i2, bArr2, i3) == i2) {
            return;
        }
        ElementAssertions.fail("stored output's length does not match input's length");
    }
}
