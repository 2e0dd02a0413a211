/*
 * Seals a byte payload with AES in CBC mode under a key the caller gives, and returns the IV
 * followed by the ciphertext. A reader takes the first 16 bytes as the IV and the rest as the
 * ciphertext.
 */
package com.ixrevan.sns.internal.core.common;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS#5 padding) for the payloads the SDK sends sealed: a fresh random IV for each
 * payload goes before the ciphertext.
 */
public final class Encryption {
    private static final SecureRandom RANDOM = new SecureRandom();

    private Encryption() {
    }

    public static byte[] encrypt(byte[] data, byte[] key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
        // The IV is one AES block long and is new on every call, so the same data under the same
        // key never gives the same output.
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        // PKCS#5 always pads: 20 bytes of data give 32 bytes of ciphertext and 48 in all, and 16
        // bytes also give 32, with a whole block of padding; a key of other than 16, 24 or 32
        // bytes makes init throw.
        byte[] sealed = cipher.doFinal(data);
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return out;
    }
}
