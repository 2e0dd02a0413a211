/*
 * Encodes and decodes AgreementRequest as a structure with one element, "applicantAgreements", a
 * list handled by the serializer that AgreementRequest keeps lazily in slot 0 of its
 * childSerializers array. The static block builds the descriptor once. serialize, deserialize and
 * childSerializers all read that descriptor and that slot, so the element index and its serializer
 * must stay in step across all three methods.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant.data;

import java.util.List;

import unnamed.ChildSerializerProvider;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.KSerializer;
import kotlin.Lazy;
import unnamed.PackageTag;
import unnamed.PluginDescriptor;
import unnamed.SerializationErrors;
import unnamed.TypeDescriptor;

public final class AgreementRequestSerializer implements ChildSerializerProvider {
    public static final AgreementRequestSerializer INSTANCE = new AgreementRequestSerializer();
    private static final TypeDescriptor descriptor;

    static {
        PluginDescriptor pf = new PluginDescriptor("com.ixrevan.sns.internal.features.data.repository.applicant.data.AgreementRequest", INSTANCE, 1);
        // Element index 0 is "applicantAgreements"; deserialize and serialize address it only by
        // that index, so adding or reordering elements here must be matched in both methods.
        pf.addElement("applicantAgreements", false);
        descriptor = pf;
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[] { (KSerializer) AgreementRequest.childSerializers[0].getValue() };
    }

    @Override
    public final Object deserialize(final Decoder decoder) {
        final TypeDescriptor descriptor = AgreementRequestSerializer.descriptor;
        final CompositeDecoder beginStructure = decoder.beginStructure(descriptor);
        final Lazy[] childSerializers = AgreementRequest.childSerializers;
        // i keeps the loop going until the decoder returns -1 for no more elements. n becomes 1
        // once element 0 has been read and goes to the constructor with the list, which stays null
        // when the input lacks the field.
        int i = 1;
        int n = 0;
        List list = null;
        while (i != 0) {
            final int decodeElementIndex = beginStructure.decodeElementIndex(descriptor);
            if (decodeElementIndex != -1) {
                if (decodeElementIndex != 0) {
                    // An index other than 0 or -1 does not belong to this descriptor, so the error
                    // helper is called and null is returned.
                    SerializationErrors.unknownIndex(decodeElementIndex);
                    return null;
                }
                // The list decoded so far is passed as the previous value, which kotlinx lets a
                // format use when the same key appears twice.
                list = (List)beginStructure.decodeSerializableElement(descriptor, 0, (KSerializer)childSerializers[0].getValue(), list);
                n = 1;
            }
            else {
                i = 0;
            }
        }
        beginStructure.endStructure(descriptor);
        return new AgreementRequest(list, n);
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return AgreementRequestSerializer.descriptor;
    }

    @Override
    public final void serialize(final Encoder encoder, final Object o) {
        final AgreementRequest agreementRequest = (AgreementRequest)o;
        final TypeDescriptor descriptor = AgreementRequestSerializer.descriptor;
        final CompositeEncoder beginStructure = encoder.beginStructure(descriptor);
        // Element 0 is written every time, whether agreements is null or empty; there is no
        // default-skipping check here.
        beginStructure.encodeSerializableElement(descriptor, 0, (KSerializer)AgreementRequest.childSerializers[0].getValue(), agreementRequest.agreements);
        beginStructure.endStructure(descriptor);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return PackageTag.EMPTY_SERIALIZERS;
    }
}
