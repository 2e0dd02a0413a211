/*
 * Reads and writes LocationPayload as a structure of three required elements: lat, lon and
 * accuracy at indices 0, 1 and 2. One instance and one descriptor are built in the static
 * initializer and shared by every call. serialize always writes the elements in index order.
 * deserialize accepts them in any order, records each one seen in a bit mask, and leaves rejecting
 * incomplete input to the LocationPayload constructor.
 */
package com.ixrevan.sns.internal.features.domain.geo;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

public final class LocationPayloadSerializer implements GeneratedSerializer {

    public static final LocationPayloadSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        LocationPayloadSerializer locationPayloadSerializer = new LocationPayloadSerializer();
        INSTANCE = locationPayloadSerializer;
        // The serial name string, not the Java class name, identifies this descriptor. The element
        // count 3 must match the three addElement calls below.
        PluginGeneratedSerialDescriptor classDescriptor = new PluginGeneratedSerialDescriptor("com.ixrevan.sns.internal.features.domain.geo.EncodeLocationUseCase.LocationPayload", locationPayloadSerializer, 3);
        // false marks each element as not optional, so all three must be present when decoding.
        classDescriptor.addElement("lat", false);
        classDescriptor.addElement("lon", false);
        classDescriptor.addElement("accuracy", false);
        descriptor = classDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        DoubleSerializer doubleSerializer = DoubleSerializer.INSTANCE;
        // Array order must match element indices: lat and lon as doubles, then accuracy as a
        // float.
        return new KSerializer[]{doubleSerializer, doubleSerializer, FloatSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor typeDescriptor = descriptor;
        CompositeDecoder composite = decoder.beginStructure(typeDescriptor);
        // These zeros are only placeholders; the mask, not these values, decides whether a field
        // was present.
        double lat = 0.0d;
        double lon = 0.0d;
        float accuracy = 0.0f;
        boolean reading = true;
        int mask = 0;
        while (reading) {
            // -1 ends the loop, indices 0 to 2 read a field, and any other index throws
            // UnknownFieldException. A repeated lat key simply overwrites lat and sets bit 1
            // again.
            int index = composite.decodeElementIndex(typeDescriptor);
            if (index == -1) {
                reading = false;
            } else if (index != 0) {
                if (index == 1) {
                    lon = composite.decodeDoubleElement(typeDescriptor, 1);
                    mask |= 2;
                } else {
                    if (index != 2) {
                        throw new UnknownFieldException(index);
                    }
                    accuracy = composite.decodeFloatElement(typeDescriptor, 2);
                    mask |= 4;
                }
            } else {
                lat = composite.decodeDoubleElement(typeDescriptor, 0);
                mask |= 1;
            }
        }
        // Reached only after -1; an exception inside the loop skips endStructure.
        composite.endStructure(typeDescriptor);
        return new LocationPayload(mask, lat, lon, accuracy);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder2, Object obj) {
        LocationPayload locationPayload = (LocationPayload) obj;
        SerialDescriptor typeDescriptor = descriptor;
        CompositeEncoder composite = encoder2.beginStructure(typeDescriptor);
        // All three elements are written unconditionally, so encoded output always carries every
        // field.
        composite.encodeDoubleElement(typeDescriptor, 0, locationPayload.lat);
        composite.encodeDoubleElement(typeDescriptor, 1, locationPayload.lon);
        composite.encodeFloatElement(typeDescriptor, 2, locationPayload.accuracy);
        composite.endStructure(typeDescriptor);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // The type has no type parameters, hence an empty serializer array.
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }
}
