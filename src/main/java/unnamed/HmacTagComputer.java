/*
 * Computes message tags as the salt bytes followed by PRF output of the configured tag size. The
 * instance can be built from HMAC key parameters, from a key format, or directly from a PRF. For
 * the legacy prefix or variant, a single zero byte is appended to the message before the PRF runs;
 * otherwise the message goes in unchanged. computeTag reads only fields fixed at construction.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

public final class HmacTagComputer implements TagPrimitive {
    /**
     * Copied with Arrays.copyOf when used, so each instance holds its own array rather than the
     * static one.
     */
    public static final byte[] ZERO_PREFIX = {0};
    public final Prf prf;
    public final byte[] prefix;
    public final byte[] salt;
    public final int tagSize;

    public HmacTagComputer(HmacKeyParameters hmacKeyParameters) {
        // The JCA algorithm name is "HMAC" followed by the parameters' hash value as text, keyed
        // with the raw secret bytes.
        this.prf = new JavaHmacPrf("HMAC" + hmacKeyParameters.parameters.hash, new SecretKeySpec(((SecretBytes) hmacKeyParameters.key.value).toByteArray(), "HMAC"), (byte) 0);
        HmacParameters parameters = hmacKeyParameters.parameters;
        this.tagSize = parameters.cryptographicTagSizeBytes;
        this.salt = hmacKeyParameters.salt.toByteArray();
        if (parameters.prefixType.equals(OutputPrefixType.LEGACY)) {
            this.prefix = Arrays.copyOf(ZERO_PREFIX, 1);
        } else {
            this.prefix = new byte[0];
        }
    }

    public HmacTagComputer(KeyFormat keyFormat) {
        HmacFormatParameters parameters = keyFormat.parameters;
        this.prf = Delayer.wrap(AesKeyHolder.create(HashAlgorithm.fromName(parameters.hashName), keyFormat.key));
        this.tagSize = parameters.tagSize;
        this.salt = keyFormat.salt.toByteArray();
        if (parameters.variant.equals(VariantType.LEGACY)) {
            this.prefix = Arrays.copyOf(ZERO_PREFIX, 1);
        } else {
            this.prefix = new byte[0];
        }
    }

    /**
     * Direct form with no salt and no prefix. It rejects tag sizes below 10 bytes, then asks the
     * PRF once for that many bytes of empty input, so a size the PRF cannot give fails here and
     * not at the first tag.
     */
    public HmacTagComputer(JavaHmacPrf prf2, int i) throws InvalidAlgorithmParameterException {
        this.prf = prf2;
        this.tagSize = i;
        this.salt = new byte[0];
        this.prefix = new byte[0];
        if (i < 10) {
            throw new InvalidAlgorithmParameterException("tag size too small, need at least 10 bytes");
        }
        prf2.compute(i, new byte[0]);
    }

    public static HmacTagComputer fromKeyFormat(KeyFormat keyFormat) {
        return new HmacTagComputer(keyFormat);
    }

    public static HmacTagComputer fromParams(HmacKeyParameters hmacKeyParameters) {
        return new HmacTagComputer(hmacKeyParameters);
    }

    @Override
    public final byte[] computeTag(byte[] bArr) {
        byte[] bArr2 = this.prefix;
        // Legacy case: the message is extended by the zero byte, so input {1,2} is hashed as
        // {1,2,0}; in both branches the salt comes first in the result.
        if (bArr2.length > 0) {
            return EntityInsertAdapter.concatenate(this.salt, this.prf.compute(this.tagSize, EntityInsertAdapter.concatenate(bArr, bArr2)));
        }
        return EntityInsertAdapter.concatenate(this.salt, this.prf.compute(this.tagSize, bArr));
    }
}
