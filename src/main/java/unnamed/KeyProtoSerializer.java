/*
 * Serves several key-serialization roles, chosen by a kind byte. It turns parameter objects into
 * serialized key templates, parses serialized AES-CMAC or HMAC keys back into key objects, derives
 * a shared secret and wraps a key as a primitive. serializeParameters and parseKey switch on kind,
 * while computeKey and createPrimitive ignore it. Parsing checks the type URL, then the key
 * version, builds parameters from the stored key's length and tag size, and finally assembles the
 * key with its ID requirement.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

public final class KeyProtoSerializer implements KeyDeriver, KeyParser, PrimitiveFactory, ParametersSerializer {
    // Selects which key type each merged implementation handles
    public final byte kind;

    public KeyProtoSerializer(byte kind) {
        this.kind = kind;
    }

    @Override
    public final ProtoBuilder serializeParameters(KeyParams params) throws GeneralSecurityException {
        switch (this.kind) {
            case 1:
                return ((ProtoBackedParams) params).serialization;
            default:
                AesCmacParams aesCmacKey = (AesCmacParams) params;
                OutputPrefix outputPrefixType = ProtoEnumConverter.toOutputPrefix(aesCmacKey.variant);
                MessageBuilder formatBuilder = AesCmacKeyFormatProto.newBuilder();
                MessageBuilder newBuilder = AesCmacParamsProto.newBuilder();
                int tagSize = aesCmacKey.tagSizeBytes;
                // Each setter is preceded by copyOnWrite, so the builder mutates its own private
                // instance.
                newBuilder.copyOnWrite();
                AesCmacParamsProto.setTagSize((AesCmacParamsProto) newBuilder.instance, tagSize);
                AesCmacParamsProto paramsProto = (AesCmacParamsProto) newBuilder.build();
                formatBuilder.copyOnWrite();
                AesCmacKeyFormatProto.setParams((AesCmacKeyFormatProto) formatBuilder.instance, paramsProto);
                int keySize = aesCmacKey.keySizeBytes;
                formatBuilder.copyOnWrite();
                AesCmacKeyFormatProto.setKeySize((AesCmacKeyFormatProto) formatBuilder.instance, keySize);
                return ProtoBuilder.create("type.googleapis.com/google.crypto.tink.AesCmacKey", outputPrefixType, ((AesCmacKeyFormatProto) formatBuilder.build()).toByteArray());
        }
    }

    @Override
    public final byte[] computeKey(byte[] keyBytes, byte[] otherBytes) throws InvalidKeyException {
        return WindowInsetsSidesConstants.computeSharedSecret(keyBytes, otherBytes);
    }

    /**
     * Wraps any PrimitiveKey in a new primitive regardless of kind. A key of another class fails
     * the cast.
     */
    @Override
    public final Object createPrimitive(CryptoKey key) {
        PrimitiveKey primitiveKey = (PrimitiveKey) key;
        return new KeyBackedPrimitive(primitiveKey);
    }

    /**
     * Kind 4 parses AES-CMAC keys and every other kind parses HMAC keys. A wrong type URL goes to
     * ArgumentErrors.fail, and a malformed proto or rejected argument goes to SecurityErrors.fail.
     */
    @Override
    public final CryptoKey parseKey(SerializedKey serialization) throws GeneralSecurityException {
        MacKeyBase key = null;
        switch (this.kind) {
            case 4:
                if (((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                    try {
                        AesCmacKeyProto protoKey = AesCmacKeyProto.parseFrom((ByteSequence) serialization.value, ProtoExtensionRegistry.EMPTY);
                        // The version exception is not one of the caught types, so it leaves the
                        // method directly instead of becoming the generic parse-failure message.
                        if (protoKey.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        ProtoBuilder paramsBuilder = AesCmacParams.builder();
                        // Key size comes from the stored key bytes themselves, so a 32-byte key
                        // value yields keySizeBytes 32.
                        paramsBuilder.setKeySizeBytes(protoKey.getKeyValue().size());
                        paramsBuilder.setTagSizeBytes(protoKey.getParams().getTagSize());
                        paramsBuilder.idOrVariant = ProtoEnumConverter.toVariant((OutputPrefix) serialization.outputPrefixType);
                        AesCmacParams parameters = paramsBuilder.buildParameters();
                        ProtoBuilder keyBuilder = new ProtoBuilder((byte) 26);
                        keyBuilder.keyBytes = null;
                        keyBuilder.idOrVariant = null;
                        keyBuilder.params = parameters;
                        byte[] keyBytes = protoKey.getKeyValue().toByteArray();
                        keyBuilder.keyBytes = new ByteHolder(ImmutableBytes.copyFrom(keyBytes), (byte) 9);
                        // The serialization's ID requirement is carried into the key as it stands.
                        keyBuilder.idOrVariant = (Integer) serialization.idRequirement;
                        key = keyBuilder.buildAesCmacKey();
                    } catch (ProtoParseException | IllegalArgumentException e) {
                        SecurityErrors.fail("Parsing AesCmacKey failed");
                    }
                } else {
                    ArgumentErrors.fail("Wrong type URL in call to AesCmacProtoSerialization.parseKey");
                }
                return key;
            default:
                if (((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
                    try {
                        HmacKeyProto protoKey = HmacKeyProto.parseFrom((ByteSequence) serialization.value, ProtoExtensionRegistry.EMPTY);
                        if (protoKey.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        HmacParamsBuilder paramsBuilder = HmacParams.builder();
                        paramsBuilder.keySizeBytes = protoKey.getKeyValue().size();
                        paramsBuilder.tagSizeBytes = protoKey.getParams().getTagSize();
                        // The proto hash enum is mapped to a hash algorithm through a lookup
                        // table.
                        paramsBuilder.hashType = (HashAlgorithm) HmacProtoConverters.HASH_TYPES.fromProtoEnum(protoKey.getParams().getHash());
                        paramsBuilder.variant = HmacProtoConverters.toVariant((OutputPrefix) serialization.outputPrefixType);
                        HmacParams parameters = paramsBuilder.build();
                        ProtoBuilder keyBuilder = new ProtoBuilder((byte) 28);
                        keyBuilder.keyBytes = null;
                        keyBuilder.idOrVariant = null;
                        keyBuilder.params = parameters;
                        byte[] keyBytes = protoKey.getKeyValue().toByteArray();
                        keyBuilder.keyBytes = new ByteHolder(ImmutableBytes.copyFrom(keyBytes), (byte) 9);
                        keyBuilder.idOrVariant = (Integer) serialization.idRequirement;
                        key = keyBuilder.buildHmacKey();
                    } catch (ProtoParseException | IllegalArgumentException e) {
                        SecurityErrors.fail("Parsing HmacKey failed");
                    }
                } else {
                    ArgumentErrors.fail("Wrong type URL in call to HmacProtoSerialization.parseKey");
                }
                return key;
        }
    }
}
