/*
 * Serializer for SimulationConfigDto with two nullable string elements, visitor_id at index 0 and
 * request_id at index 1. The static descriptor is built once and shared by deserialize, serialize
 * and getDescriptor. deserialize reads the elements in any order and records in a bit mask which
 * of them appeared, passing that mask to the DTO constructor. serialize writes each element only
 * when it is non-null or defaults are requested.
 */
package com.ixrevan.sns.internal.features.domain.fisherman;

import unnamed.ChildSerializerProvider;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import unnamed.Encoder2;
import kotlinx.serialization.KSerializer;
import unnamed.PrimitiveSerializers;
import unnamed.SerialClassDescriptor;
import unnamed.SerializationErrors;
import unnamed.SerializerArrays;
import unnamed.SerializerExtensions;
import unnamed.TypeDescriptor;

public final class FishermanSimulationConfigSerializer implements ChildSerializerProvider {
    /**
     * The static block passes INSTANCE into the descriptor, so INSTANCE must be initialized first;
     * declaring it above that block ensures this.
     */
    public static final FishermanSimulationConfigSerializer INSTANCE = new FishermanSimulationConfigSerializer();
    private static final TypeDescriptor descriptor;

    static {
        // The element count 2 must match the addElement calls, and their order fixes the indices
        // used in deserialize and serialize.
        SerialClassDescriptor classDescriptor = new SerialClassDescriptor("com.ixrevan.sns.internal.features.domain.fisherman.FishermanSimulationConfigDto", INSTANCE, 2);
        classDescriptor.addElement("visitor_id", true);
        classDescriptor.addElement("request_id", true);
        descriptor = classDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        PrimitiveSerializers stringSerializer = PrimitiveSerializers.STRING;
        // Serializers are listed in element order, index 0 then index 1.
        return new KSerializer[]{SerializerExtensions.nullable(stringSerializer), SerializerExtensions.nullable(stringSerializer)};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        TypeDescriptor descriptor = FishermanSimulationConfigSerializer.descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
        int decoding = 1;
        int seenMask = 0;
        String visitorId = null;
        String requestId = null;
        while (decoding != 0) {
            int index = compositeDecoder.decodeElementIndex(descriptor);
            // Index -1 is the decoder's done signal and ends the loop; elements may arrive in any
            // order or not at all.
            if (index != -1) {
                if (index != 0) {
                    if (index == 1) {
                        // The previous requestId is passed in, so a repeated element is decoded
                        // with the earlier value available.
                        requestId = (String) compositeDecoder.decodeNullableElement(descriptor, 1, PrimitiveSerializers.STRING, requestId);
                        // Bit 2 records request_id and bit 1 records visitor_id, so both present
                        // gives a mask of 3 and only request_id gives 2.
                        seenMask |= 2;
                        continue;
                    }
                    // Any other index reports an unknown field and returns null without ending the
                    // structure.
                    SerializationErrors.unknownField(index);
                    return null;
                }
                visitorId = (String) compositeDecoder.decodeNullableElement(descriptor, 0, PrimitiveSerializers.STRING, visitorId);
                seenMask |= 1;
                continue;
            }
            decoding = 0;
        }
        compositeDecoder.endStructure(descriptor);
        // Absent elements stay null, and the mask is passed along with the values.
        return new SimulationConfigDto(seenMask, visitorId, requestId);
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder2 encoder2, Object obj) {
        SimulationConfigDto value = (SimulationConfigDto) obj;
        TypeDescriptor descriptor = FishermanSimulationConfigSerializer.descriptor;
        CompositeEncoder compositeEncoder = encoder2.beginStructure(descriptor);
        // Null fields are written only when defaults are requested.
        if (compositeEncoder.shouldEncodeDefaults(descriptor) || value.visitorId != null) {
            compositeEncoder.encodeNullableElement(descriptor, 0, PrimitiveSerializers.STRING, value.visitorId);
        }
        // With requestId null and defaults off, request_id is skipped; e.g. visitorId "v" alone
        // writes a single element.
        if (compositeEncoder.shouldEncodeDefaults(descriptor) || value.requestId != null) {
            compositeEncoder.encodeNullableElement(descriptor, 1, PrimitiveSerializers.STRING, value.requestId);
        }
        compositeEncoder.endStructure(descriptor);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // There are no type parameters, so an empty array is returned.
        return SerializerArrays.EMPTY;
    }
}
