/*
 * Pairs Ed25519 key data with 32 raw key bytes. create accepts the pair only when those bytes,
 * passed through DpFactory.prepare and then finish, equal the public key value held in the key
 * data. Both accessors read from the key data.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class Ed25519PublicKey extends BaseKey {
	public final Ed25519KeyData privateKey;
	public final KeyBytes keyBytes;

	public Ed25519PublicKey(Ed25519KeyData privateKey, KeyBytes keyBytes) {
		super();
		this.privateKey = privateKey;
		this.keyBytes = keyBytes;
	}

	public static Ed25519PublicKey create(Ed25519KeyData keyData, KeyBytes keyBytes) throws GeneralSecurityException {
		// A 16-byte input, for example, is refused here with its actual length in the message,
		// before any derivation runs.
		if (keyBytes.length() != 32) {
			int length = keyBytes.length();
			throw new GeneralSecurityException(BitOps.append(length, "Ed25519 key must be constructed with key of length 32 bytes, not ", new StringBuilder(65 + String.valueOf(length).length())));
		}
		else {
			byte[] keyData1 = keyData.publicKey.getValue();
			byte[] keyBytesData = keyBytes.getData();
			DpFactory prepared = DpFactory.prepare(keyBytesData);
			byte[] keyBytesBytes = DpFactory.finish(prepared);

			if (Arrays.equals(keyData1, keyBytesBytes)) {
				return new Ed25519PublicKey(keyData, keyBytes);
			}
			else {
				ElementAssertions.reject("Ed25519 keys mismatch");
				return null;
			}
		}
	}

	@Override
	public final PublicKeyMaterial getPublicKeyData() {
		return this.privateKey.publicKeyMaterial;
	}

	@Override
	public final KeyParameters2 getParameters() {
		return this.privateKey;
	}
}
