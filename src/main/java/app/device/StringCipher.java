/*
 * Encrypts strings into Base64 text whose decoded bytes interleave a ciphertext with the 36 bytes
 * of a UUID string, and decrypts such text by splitting the bytes apart again. On encryption, the
 * UUID followed by a salt is hashed with StringPool.digest. The first 16 digest bytes become the
 * key and the remaining bytes the IV for aesEncrypt, and interleave then mixes the UUID into the
 * result. decrypt reverses this with splitInterleaved, rebuilds the same digest from the recovered
 * UUID and calls aesDecrypt, while decryptBytes reads a second format with a 16-byte interleaved
 * IV and a key of four CRC32 values from buildChecksumHeader. The encrypt and decrypt entry points
 * catch the exceptions they list, log and report them, and return null.
 */
package app.device;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ReadOnlyBufferException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.UUID;
import java.util.zip.CRC32;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.CoroutineErrors;

class StringCipher {

    /**
     * Length of UUID.toString() in canonical form; its characters are ASCII, so this is also its
     * UTF-8 byte count and the number of UUID bytes decrypt expects inside a payload.
     */
    private static final int uuidLength = 36;
    /**
     * Byte length of the IV interleaved into payloads read by decryptBytes; the smallest payload
     * accepted there is twice this.
     */
    private static final int ivLength   = 16;
    /**
     * Number of leading digest bytes used as the cipher key; the digest bytes after these become
     * the IV.
     */
    private static final int keyLength  = 16;

    public static int flowState;
    public static int flowMarker;
    static {
        // Java runs static initializers in textual order, so these assignments happen before
        // tagPrimary, tagSecondary and logTag below are computed.
        StringPool.stateSeed = 3496;
        flowState = 4318;
        StringPool.seedA = 6859;
        StringPool.stateKey = 3616;
        StringPool.seedB = 4146;
        flowMarker = 6554;
    }

    static String tagPrimary = StringPool.reveal("");
    static String tagSecondary = StringPool.reveal("");

    private static String logTag = StringPool.tagOf(StringCipher.class);

    private StringCipher() {
        /*holds only static methods */
    }

    /**
     * A fresh random UUID is drawn per call, so encrypting the same plaintext and key twice gives
     * different output; the UUID travels inside the result so decrypt can rebuild the key.
     */
    public static String encrypt(final String plaintext, final String key) {
        UUID uuid = UUID.randomUUID();
        return encryptWithSeed(plaintext, key, uuid.toString());
    }

    /**
     * Same random-UUID behaviour as encrypt, but with the caller's cipher transformation.
     */
    public static String encryptPayload(final String plaintext, final String keyHashSalt, final String cipherTransformation) {
        UUID uuid = UUID.randomUUID();
        return encryptPayloadWithSeed(plaintext, keyHashSalt, uuid.toString(), cipherTransformation);
    }


    /**
     * Returns null if plaintext, salt or uuid is empty, if the digest is null or if encryption
     * fails; a null cipherTransformation also ends in null because aesEncrypt rejects it.
     */
    public static String encryptPayloadWithSeed(final String plaintext, final String keyhashSalt, final String uuid, final String cipherTransformation) {
        if (StringPool.isEmpty(plaintext) || StringPool.isEmpty(keyhashSalt) || StringPool.isEmpty(uuid)) {
            return null;
        }
        try {
            // The salt is appended after the uuid; decrypt hashes the recovered uuid bytes
            // followed by the salt bytes in the same order, so swapping them here would stop
            // decryption from finding the key.
            byte keyStorebyte[] = (uuid + keyhashSalt).getBytes(StandardCharsets.UTF_8);

            byte digest[] = StringPool.digest(keyStorebyte);

            byte managesText[] = plaintext.getBytes(StandardCharsets.UTF_8);
            byte[] customKeyStore = uuid.getBytes(StandardCharsets.UTF_8);

            if (digest == null)
                return null;

            // Bytes 0 to 15 of the digest become the key and everything from index 16 on becomes
            // the IV; a 32-byte digest would give a 16-byte key and a 16-byte IV.
            byte[] replToc = Arrays.copyOfRange(digest, 0, keyLength);
            byte[] bodyEnt = Arrays.copyOfRange(digest, keyLength, digest.length);

            byte encryptionBly[] = aesEncrypt(managesText, replToc, bodyEnt, cipherTransformation);
            if (encryptionBly == null) {
                StringPool.Dev.error(StringCipher.logTag, StringPool.reveal(""));
                return null;
            }

            // The ciphertext goes first and the 36 UUID bytes second, so the uuid needed for the
            // key rides in the output; splitInterleaved with splitLen 36 separates them again.
            byte cipherEnc[] = StringCipher.interleave(encryptionBly, customKeyStore);

            // NO_WRAP keeps the Base64 on one line and matches the flag decrypt uses to decode.
            byte cipherData64[] = Base64.encode(cipherEnc, Base64.NO_WRAP);

            if (cipherData64 == null) {
                StringPool.Dev.error(StringCipher.logTag, StringPool.reveal(""));
                return null;
            }

            String result = new String(cipherData64, StandardCharsets.UTF_8);

            return result;
        } catch (IllegalArgumentException | BufferOverflowException | ReadOnlyBufferException | NullPointerException | ArrayIndexOutOfBoundsException ex) {
            // Each listed runtime exception is logged and reported, then control falls through to
            // return null.
            StringPool.Dev.error(StringCipher.logTag, StringPool.reveal(""), ex);
            ErrorReporter.getInstance().report(ex);
        }

        return null;
    }


    public static String encryptWithSeed(final String plaintext, final String key, final String uuid) {
        // Uses the transformation that StringPool.reveal returns here, so callers of encrypt and
        // encryptWithSeed cannot choose one.
        return encryptPayloadWithSeed(plaintext, key, uuid, StringPool.reveal(""));
    }

    // Alternates bytes of both arrays, then appends the rest of the longer one
    public static byte[] interleave(byte[] sbyte1, byte[] sbyte2) {
        // Example: sbyte1 = [a,b,c] and sbyte2 = [x] give merLen 2; the first loop writes a, x and
        // the second loop, j from 1 to 2, writes b, c, producing a x b c.
        int length1 = sbyte1.length;
        int length2 = sbyte2.length;

        boolean sb1IsLonger = length1 >= length2 ? true : false;

        // merLen counts the output bytes in the alternating part, two for each byte of the shorter
        // array.
        int merLen = sb1IsLonger ? length2*2 : length1*2;
        int exceedingMerLen = sb1IsLonger ? length1 : length2;

        // Sized to exactly the combined length, so the two loops fill the backing array completely
        // and array() returns it with no spare bytes.
        ByteBuffer concatByteBuf = ByteBuffer.allocate(length1 + length2);

        for (int i = 0; i < merLen; i = i+2) {
            concatByteBuf.put(sbyte1[i/2]);
            concatByteBuf.put(sbyte2[i/2]);
        }

        // Resumes at the index where the shorter array ran out; with equal lengths this loop runs
        // zero times.
        for (int j = merLen/2; j < exceedingMerLen; j++)
            concatByteBuf.put(sb1IsLonger ? sbyte1[j] : sbyte2[j]);

        byte h2dbuf[] = concatByteBuf.array();

        return h2dbuf;
    }

    public static byte[] buildChecksumHeader(final byte[] baseHeader, final String domainName, final String scramblingKey) throws IllegalArgumentException, IOException {
        // Four 4-byte CRC values fill the 16 bytes, and ByteBuffer writes each int big-endian.
        ByteBuffer bufferHeader = ByteBuffer.allocate(16);

        // The header is hashed with each string in both concatenation orders, header first and
        // then header last, so the result depends on all three inputs.
        bufferHeader.putInt(crc32(baseHeader, scramblingKey.getBytes(StandardCharsets.UTF_8)));
        bufferHeader.putInt(crc32(baseHeader, domainName.getBytes(StandardCharsets.UTF_8)));
        bufferHeader.putInt(crc32(scramblingKey.getBytes(StandardCharsets.UTF_8), baseHeader));
        bufferHeader.putInt(crc32(domainName.getBytes(StandardCharsets.UTF_8), baseHeader));

        return bufferHeader.array();
    }

    /**
     * Returns 0 after a warning when either array is null, which cannot be told apart from a real
     * CRC of 0.
     */
    public static int crc32(final byte[] data, final byte[] salt) throws IllegalArgumentException, IOException {
        if(data == null || salt == null) {
            CoroutineErrors.warn(StringPool.reveal(""));
            return 0;
        }

        // Concatenates data and then salt before a single CRC32 pass, so crc32(a, b) hashes the
        // bytes of a followed by those of b.
        ByteArrayOutputStream dataStream = new ByteArrayOutputStream();

        dataStream.write(data);
        dataStream.write(salt);

        CRC32 crc = new CRC32();
        crc.update(dataStream.toByteArray());

        // getValue returns the unsigned 32-bit CRC in a long; the cast keeps the same 32 bits, so
        // values at or above 2^31 come out negative.
        return (int)crc.getValue();
    }


    /**
     * Returns null for any null argument or for a transformation other than the two strings
     * accepted in the check; a key or IV that does not suit the cipher makes init throw one of the
     * caught exceptions, which also yields null.
     */
    public static byte[] aesEncrypt(final byte[] data, byte la11k[], byte la11vsed[], String cipherTransformation) {
        if ((data == null) || (la11k == null) || (la11vsed == null) || (cipherTransformation == null) ||
                !(cipherTransformation.equals(StringPool.reveal("")) ||
                  cipherTransformation.equals(StringPool.reveal("")))) {
            return null;
        }

        try {
            SecretKeySpec keySpec = new SecretKeySpec(la11k, StringPool.reveal(""));
            final Cipher cipher = Cipher.getInstance(cipherTransformation);
            IvParameterSpec ivSpec = new IvParameterSpec(la11vsed);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            byte[] returnData = cipher.doFinal(data);
            return returnData;
        } catch (IllegalArgumentException | NoSuchAlgorithmException | NoSuchPaddingException |
                 InvalidKeyException | BadPaddingException | IllegalBlockSizeException |
                 InvalidAlgorithmParameterException | IllegalStateException |
                 UnsupportedOperationException ex) {
            StringPool.Dev.error(StringCipher.logTag, StringPool.reveal(""), ex);
            ErrorReporter.getInstance().report(ex);
        }

        return null;
    }

    /**
     * Expects text from encryptPayloadWithSeed made with the same keyHashSalt and transformation;
     * returns null on null content, an empty salt, fewer than 36 decoded bytes, a failed split or
     * a failed decryption.
     */
    public static String decrypt(final String cryptedContent, final String keyHashSalt, final String cipherTransformation) {
        if (cryptedContent == null || StringPool.isEmpty(keyHashSalt))
            return null;

        try {
            byte baseData64[] = cryptedContent.getBytes();

            byte cipherData[] = Base64.decode(baseData64, Base64.NO_WRAP);
            if (cipherData == null || cipherData.length < uuidLength) {
                StringPool.Dev.error(StringCipher.logTag, StringPool.reveal(""));
                return null;
            }

            // The message gets everything except the 36 UUID bytes; a 100-byte payload gives a
            // 64-byte message segment and a 36-byte UUID segment.
            byte msgSegment[] = new byte[cipherData.length - uuidLength];
            byte ivSegment[] = new byte[uuidLength];

            ByteBuffer messageByteBuffer = ByteBuffer.allocate(msgSegment.length);
            ByteBuffer ivStorageBuffer = ByteBuffer.allocate(ivSegment.length);

            // Both buffers are sized exactly, so a payload that does not fit the expected layout
            // overflows one of them and the split returns false.
            boolean success = splitInterleaved(cipherData, ivSegment.length, messageByteBuffer, ivStorageBuffer);

            if (!success ||
                    !messageByteBuffer.hasArray() ||
                    !ivStorageBuffer.hasArray()) {
                StringPool.Dev.error(StringCipher.logTag, StringPool.reveal(""));
                return null;
            }

            // Buffers from allocate are array-backed with no offset, so array() returns the filled
            // segments directly.
            msgSegment = messageByteBuffer.array();
            ivSegment = ivStorageBuffer.array();

            // Rebuilds the uuid bytes followed by the salt bytes, the same input
            // encryptPayloadWithSeed hashed, so the digest yields the same key and IV.
            byte[] crcSegment = new byte[uuidLength + keyHashSalt.length()];
            System.arraycopy(ivSegment, 0, crcSegment, 0, uuidLength);
            System.arraycopy(keyHashSalt.getBytes(StandardCharsets.UTF_8), 0, crcSegment, uuidLength, keyHashSalt.length());
            byte la11sed[] = StringPool.digest(crcSegment);
            if (la11sed == null) {
                StringPool.Dev.error(StringCipher.logTag, StringPool.reveal(""));
                return null;
            }
            // Splits the digest into key and IV at the same place as on encryption.
            byte[] replToc = Arrays.copyOfRange(la11sed, 0, keyLength);
            byte[] bodyEnt = Arrays.copyOfRange(la11sed, keyLength, la11sed.length);

            byte plaintext[] = aesDecrypt(msgSegment, replToc, bodyEnt, cipherTransformation);

            if (plaintext == null) {
                StringPool.Dev.error(StringCipher.logTag, StringPool.reveal(""));
                return null;
            }

            final String result = new String(plaintext, StandardCharsets.UTF_8);

            StringPool.Dev.debug(StringCipher.logTag, StringPool.reveal(""));
            return result;

        } catch (IllegalArgumentException | ArrayStoreException | IndexOutOfBoundsException | NullPointerException e) {
            // Logs the received content itself together with the exception.
            StringPool.Dev.error(StringCipher.logTag, "" + cryptedContent, e);
            ErrorReporter.getInstance().report(e);
        }

        return null;
    }

    /**
     * Needs at least 32 decoded bytes; the key is not a digest but the 16-byte CRC header built
     * from the extracted IV, keyHashSalt and uuid.
     */
    public static String decryptBytes(final byte[] cryptedContent, final String keyHashSalt, final String uuid) {
        if (cryptedContent == null || StringPool.isEmpty(keyHashSalt) || StringPool.isEmpty(uuid))
            return null;

        try {
            // Flag 0 is Base64.DEFAULT, unlike the NO_WRAP flag used by decrypt.
            byte cipherData[] = Base64.decode(cryptedContent, 0);

            if (cipherData == null || cipherData.length < 2*ivLength)
                return null;

            byte msgSegment[] = new byte[cipherData.length - ivLength];
            byte ivSegment[] = new byte[ivLength];

            ByteBuffer messageByteBuffer = ByteBuffer.allocate(msgSegment.length);
            ByteBuffer ivStorageBuffer = ByteBuffer.allocate(ivSegment.length);

            boolean success = splitInterleaved(cipherData, ivSegment.length, messageByteBuffer, ivStorageBuffer);

            if (!success ||
                    !messageByteBuffer.hasArray() ||
                    !ivStorageBuffer.hasArray()) {
                StringPool.Dev.error(StringCipher.logTag, StringPool.reveal(""));
                return null;
            }

            msgSegment = messageByteBuffer.array();
            ivSegment = ivStorageBuffer.array();

            // keyHashSalt fills the domainName parameter and uuid the scramblingKey parameter; the
            // 16-byte header is the key and the extracted bytes themselves serve as the IV.
            byte[] la11sed = buildChecksumHeader(ivSegment, keyHashSalt, uuid);
            byte[] replToc = la11sed;
            byte[] bodyEnt = ivSegment;

            // The transformation is fixed here instead of coming from the caller.
            byte plaintext[] = aesDecrypt(msgSegment, replToc, bodyEnt, StringPool.reveal(""));

            if (plaintext == null) {
                StringPool.Dev.error(StringCipher.logTag, StringPool.reveal(""));
                return null;
            }

            final String result = new String(plaintext, StandardCharsets.UTF_8);

            StringPool.Dev.debug(StringCipher.logTag, StringPool.reveal(""));
            return result;

        } catch (IllegalArgumentException | IOException e) {
            // IOException can reach here from buildChecksumHeader through the stream writes in
            // crc32.
            StringPool.Dev.error(StringCipher.logTag, StringPool.reveal(""), e);
            ErrorReporter.getInstance().report(e);
        }

        return null;
    }


    /**
     * Mirrors aesEncrypt in DECRYPT_MODE with the same argument checks; decryption failures caught
     * below, such as BadPaddingException from a wrong key, return null.
     */
    public static byte[] aesDecrypt(final byte[] data, byte la11k[], byte la11i[], String cipherTransformation) {
        if ((data == null) || (la11k == null) || (la11i == null) || (cipherTransformation == null) ||
                !(cipherTransformation.equals(StringPool.reveal("")) ||
                        cipherTransformation.equals(StringPool.reveal("")))) {
            return null;
        }
        try {
            SecretKeySpec keySpec = new SecretKeySpec(la11k, StringPool.reveal(""));
            final Cipher cipher = Cipher.getInstance(cipherTransformation);

            IvParameterSpec ivSpec = new IvParameterSpec(la11i);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            byte[] returnData = cipher.doFinal(data);
            return returnData;
        } catch (IllegalArgumentException | NoSuchAlgorithmException | NoSuchPaddingException |
                 InvalidKeyException | BadPaddingException | IllegalBlockSizeException |
                 InvalidAlgorithmParameterException ex) {
            StringPool.error(StringCipher.logTag, StringPool.reveal(""), ex);
            ErrorReporter.getInstance().report(ex);
        }

        return null;
    }


    // Reverses interleave: alternating bytes go to the two buffers, the tail goes to the longer part
    public static boolean splitInterleaved(final byte[] interleavedBytes, final int splitLen,
                                   ByteBuffer msgSegment, ByteBuffer ivSegment) {

        // Returns false when the input is null or shorter than splitLen, or when a buffer
        // overflows or is read-only.
        if (interleavedBytes == null || interleavedBytes.length < splitLen)
            return false;

        boolean ivOver = true;
        // With at least 2*splitLen bytes, the first 2*splitLen alternate and the tail goes to
        // msgSegment; otherwise ivSegment is the longer part, only length minus splitLen pairs
        // alternate and the tail goes to ivSegment.
        int subByteArrLen = splitLen*2;

        // Example: 100 bytes with splitLen 36 give 36 pairs and then 28 tail bytes to msgSegment
        // (64 in all); 50 bytes give 14 pairs and then bytes 28 to 49 to ivSegment (36 in all).
        if (interleavedBytes.length >= subByteArrLen) {
            ivOver = false;
        } else {
            subByteArrLen = (interleavedBytes.length - splitLen)*2;
        }

        try {
            int k;
            for (k = 0; k < subByteArrLen; k = k+2) {
                // Even indices go to msgSegment and odd ones to ivSegment, matching interleave,
                // which writes its first array, the ciphertext, first.
                msgSegment.put(interleavedBytes[k]);
                ivSegment.put(interleavedBytes[k+1]);
            }

            // Starts where the pairs ended; when the input length equals splitLen no pairs are
            // taken and every byte goes to ivSegment.
            for (int l = k; l < interleavedBytes.length; l++) {
                if (ivOver) {
                    ivSegment.put(interleavedBytes[l]);
                } else {
                    msgSegment.put(interleavedBytes[l]);
                }
            }
        } catch (BufferOverflowException | ReadOnlyBufferException egn) {
            StringPool.warn(StringCipher.logTag, StringPool.reveal(""), egn.toString());
            ErrorReporter.getInstance().report(egn);
            return false;
        }
        return true;
    }

}
