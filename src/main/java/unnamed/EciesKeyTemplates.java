/*
 * Builds serialized key templates for an ECIES private key type whose KEM uses the NIST P-256
 * curve with SHA-256 and a caller salt, wrapping a given DEM template and point format.
 * createKeyTemplate nests builders from the inside out: EciesParams and DemParams go into
 * EciesKeyParams, that goes into EciesKeyFormat, and the format's bytes become the template value
 * next to the type URL and output prefix type. The static block builds the template kept in
 * eciesTemplate.
 */
package unnamed;

public abstract class EciesKeyTemplates {
    public static final KeyTemplate eciesTemplate;

    public static KeyTemplate createKeyTemplate(final PointFormat pointFormat, final KeyTemplate demTemplate, final int outputPrefixType, final byte[] salt) {
        final MessageBuilder formatBuilder = EciesKeyFormat.newBuilder();
        final MessageBuilder kemBuilder = EciesParams.newBuilder();
        // Each setter writes straight into builder.instance, so copyOnWrite is called before every
        // one to give the builder its own mutable copy first.
        kemBuilder.copyOnWrite();
        EciesParams.setCurveType((EciesParams) kemBuilder.instance, CurveType.NIST_P256);
        kemBuilder.copyOnWrite();
        EciesParams.setHashAlgorithm((EciesParams) kemBuilder.instance, HashAlgorithm.SHA256);
        // copyFrom takes offset 0 and the full length, so the whole salt array is copied.
        final ByteStringValue saltBytes = ByteStringFactory.copyFrom(0, salt.length, salt);
        kemBuilder.copyOnWrite();
        EciesParams.setSalt((EciesParams) kemBuilder.instance, saltBytes);
        final EciesParams build = (EciesParams) kemBuilder.build();
        final MessageBuilder demBuilder = DemParams.newBuilder();
        demBuilder.copyOnWrite();
        DemParams.setDem((DemParams) demBuilder.instance, demTemplate);
        final DemParams demParams = (DemParams) demBuilder.build();
        final MessageBuilder paramsBuilder = EciesKeyParams.newBuilder();
        paramsBuilder.copyOnWrite();
        EciesKeyParams.setEciesParams((EciesKeyParams) paramsBuilder.instance, build);
        paramsBuilder.copyOnWrite();
        EciesKeyParams.setDemParams((EciesKeyParams) paramsBuilder.instance, demParams);
        paramsBuilder.copyOnWrite();
        EciesKeyParams.setPointFormat((EciesKeyParams) paramsBuilder.instance, pointFormat);
        final EciesKeyParams keyParams = (EciesKeyParams) paramsBuilder.build();
        formatBuilder.copyOnWrite();
        EciesKeyFormat.setParams((EciesKeyFormat) formatBuilder.instance, keyParams);
        final ProtoMessage keyFormat = (EciesKeyFormat) formatBuilder.build();
        final KeyTemplateBuilder templateBuilder = KeyTemplate.newBuilder();
        // Reading this field makes sure HybridRegistry is initialized.
        final RegistryHandle registry = HybridRegistry.DEFAULT;
        // The template carries only a type URL, the prefix type and the serialized EciesKeyFormat,
        // so every parameter chosen above travels inside that byte string.
        templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.EciesAeadHkdfPrivateKey");
        templateBuilder.setOutputPrefixType(outputPrefixType);
        templateBuilder.setValue(keyFormat.toByteString());
        return (KeyTemplate) templateBuilder.build();
    }

    static {
        final byte[] array = new byte[0];
        final KeyTemplate primary = DemParameterSets.PRIMARY;
        final PointFormat uncompressed = PointFormat.UNCOMPRESSED;
        eciesTemplate = createKeyTemplate(uncompressed, primary, 2, array);
        createKeyTemplate(PointFormat.COMPRESSED, primary, 4, array);
        createKeyTemplate(uncompressed, DemParameterSets.SECONDARY, 2, array);
    }
}
