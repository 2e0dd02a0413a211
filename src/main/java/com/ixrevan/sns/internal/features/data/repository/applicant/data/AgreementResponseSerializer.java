/*
 * Encodes and decodes AgreementResponse as a structure with one nullable element, "agreement", a
 * RemoteModel handled by RemoteSerializer. deserialize reads elements until the decoder reports
 * -1, then builds the response from the last decoded value and a flag saying whether the element
 * was present. serialize writes the element unless the format says defaults may be skipped and the
 * value is null.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant.data;

import unnamed.ChildSerializerProvider;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.KSerializer;
import unnamed.PackageTag;
import unnamed.PluginDescriptor;
import unnamed.SerializationErrors;
import unnamed.SerializerHelpers;
import unnamed.TypeDescriptor;

import com.ixrevan.sns.internal.features.data.model.common.remote.RemoteModel;
import com.ixrevan.sns.internal.features.data.model.common.remote.RemoteSerializer;

public final class AgreementResponseSerializer implements ChildSerializerProvider {
    public static final AgreementResponseSerializer INSTANCE;
    private static final TypeDescriptor descriptor;

    static {
        final AgreementResponseSerializer i = new AgreementResponseSerializer();
        INSTANCE = i;
        PluginDescriptor pf = new PluginDescriptor("com.ixrevan.sns.internal.features.data.repository.applicant.data.AgreementResponse", (ChildSerializerProvider)i, 1);
        // Index 0 is the only element here; serialize and deserialize both address it as 0.
        pf.addElement("agreement", true);
        descriptor = pf;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // RemoteSerializer is wrapped as nullable, so a null agreement is a valid element value.
        return new KSerializer[] { SerializerHelpers.nullable(RemoteSerializer.INSTANCE) };
    }

    @Override
    public final Object deserialize(final Decoder decoder) {
        final TypeDescriptor descriptor = AgreementResponseSerializer.descriptor;
        final CompositeDecoder beginStructure = decoder.beginStructure(descriptor);
        RemoteModel o = null;
        // index becomes 1 once element 0 has been read and is the constructor's first argument; o
        // stays null when the field is absent.
        int index = 0;
        int i = 1;
        while (i != 0) {
            final int decodeElementIndex = beginStructure.decodeElementIndex(descriptor);
            if (decodeElementIndex != -1) {
                if (decodeElementIndex != 0) {
                    SerializationErrors.unknownIndex(decodeElementIndex);
                    return null;
                }
                // The nullable variant accepts an explicit null in the input, so o can be null
                // even when index is 1.
                o = (RemoteModel)beginStructure.decodeNullableSerializableElement(descriptor, 0, RemoteSerializer.INSTANCE, o);
                index = 1;
            }
            else {
                i = 0;
            }
        }
        beginStructure.endStructure(descriptor);
        return new AgreementResponse(index, o);
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return AgreementResponseSerializer.descriptor;
    }

    @Override
    public final void serialize(final Encoder encoder, final Object o) {
        final AgreementResponse agreementResponse = (AgreementResponse)o;
        final TypeDescriptor descriptor = AgreementResponseSerializer.descriptor;
        final CompositeEncoder beginStructure = encoder.beginStructure(descriptor);
        // When the encoder does not ask for defaults and agreement is null, the element is left
        // out. For example, a null agreement with shouldEncodeElementDefault false gives an empty
        // structure. In every other case the value, null included, is written below.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 0) ^ true) {
            final RemoteModel agreement = agreementResponse.agreement;
            if (agreement == null) {
                // The structure is ended before the early return, so the encoder is not left
                // partway through the object.
                beginStructure.endStructure(descriptor);
                return;
            }
        }
        beginStructure.encodeNullableSerializableElement(descriptor, 0, RemoteSerializer.INSTANCE, agreementResponse.agreement);
        beginStructure.endStructure(descriptor);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return PackageTag.EMPTY_SERIALIZERS;
    }
}
