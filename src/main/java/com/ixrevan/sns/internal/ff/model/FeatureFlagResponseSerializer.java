/*
 * A kotlinx.serialization serializer for FeatureFlagResponse, a structure of three elements:
 * experiment and enabled as booleans, and value as a nullable string. A single shared INSTANCE
 * owns one descriptor built in the static initializer. deserialize reads elements in whatever
 * order the decoder reports and records which ones appeared in a bit mask. serialize writes only
 * the elements that differ from false or null, unless the encoder asks for defaults.
 */
package com.ixrevan.sns.internal.ff.model;

import unnamed.BooleanSerializer;
import unnamed.BuiltinSerializersKt;
import unnamed.ChildSerializerProvider;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import unnamed.CoroutineLauncher;
import kotlinx.serialization.encoding.Decoder;
import unnamed.Encoder2;
import kotlinx.serialization.KSerializer;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.SerializationExceptions;
import unnamed.StringSerializer;
import unnamed.TypeDescriptor;

public final class FeatureFlagResponseSerializer implements ChildSerializerProvider {

    public static final FeatureFlagResponseSerializer INSTANCE;
    private static final TypeDescriptor descriptor;

    static {
        FeatureFlagResponseSerializer featureFlagResponseSerializer = new FeatureFlagResponseSerializer();
        INSTANCE = featureFlagResponseSerializer;
        // The trailing 3 is the element count and must match the three addElement calls below.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ixrevan.sns.internal.ff.model.FeatureFlagResponse", featureFlagResponseSerializer, 3);
        // The true flag marks each element as optional, so input may omit any of them.
        pluginGeneratedSerialDescriptor.addElement("experiment", true);
        pluginGeneratedSerialDescriptor.addElement("enabled", true);
        pluginGeneratedSerialDescriptor.addElement("value", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Order matches the element indices: 0 and 1 are booleans and 2 is a nullable string.
        return new KSerializer[]{BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        TypeDescriptor typeDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(typeDescriptor);
        boolean reading = true;
        // These starting values, false, false and null, are what the result holds for any element
        // the input omits.
        boolean experiment = false;
        boolean enabled = false;
        String value = null;
        // Bit 0 marks experiment, bit 1 enabled and bit 2 value. For example, input containing
        // only enabled and value ends with a mask of 6.
        int seenMask = 0;
        while (reading) {
            int decodeElementIndex = beginStructure.decodeElementIndex(typeDescriptor);
            // The decoder returns -1 when the structure has no more elements, which ends the loop.
            if (decodeElementIndex != -1) {
                if (decodeElementIndex == 0) {
                    experiment = beginStructure.readBoolean(typeDescriptor, 0);
                    seenMask |= 1;
                } else if (decodeElementIndex == 1) {
                    enabled = beginStructure.readBoolean(typeDescriptor, 1);
                    seenMask |= 2;
                } else if (decodeElementIndex == 2) {
                    // The current value is passed as the previous one, so a repeated key replaces
                    // it.
                    value = (String) beginStructure.decodeNullableSerializableElement(typeDescriptor, 2, StringSerializer.INSTANCE, value);
                    seenMask |= 4;
                } else {
                    // Any index outside 0 to 2 is passed to SerializationExceptions.unknownField.
                    SerializationExceptions.unknownField(decodeElementIndex);
                    return null;
                }
            } else {
                reading = false;
            }
        }
        beginStructure.endStructure(typeDescriptor);
        // The mask goes to the constructor together with the decoded values.
        return new FeatureFlagResponse(seenMask, experiment, enabled, value);
    }

    @Override
    public final void serialize(Encoder2 encoder, Object obj) {
        FeatureFlagResponse featureFlagResponse = (FeatureFlagResponse) obj;
        TypeDescriptor typeDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(typeDescriptor);
        // By default an experiment value of false is skipped. It is written only when the encoder
        // is configured to encode defaults.
        if (beginStructure.shouldEncodeElementDefault(typeDescriptor, 0) || featureFlagResponse.experiment) {
            beginStructure.encodeBooleanElement(typeDescriptor, 0, featureFlagResponse.experiment);
        }
        if (beginStructure.shouldEncodeElementDefault(typeDescriptor, 1) || featureFlagResponse.enabled) {
            beginStructure.encodeBooleanElement(typeDescriptor, 1, featureFlagResponse.enabled);
        }
        // A null value is omitted unless the encoder requests defaults, in which case an explicit
        // null is written.
        if (beginStructure.shouldEncodeElementDefault(typeDescriptor, 2) || featureFlagResponse.value != null) {
            beginStructure.encodeNullableSerializableElement(typeDescriptor, 2, StringSerializer.INSTANCE, featureFlagResponse.value);
        }
        beginStructure.endStructure(typeDescriptor);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // FeatureFlagResponse has no type parameters, so the array is empty.
        return CoroutineLauncher.EMPTY_SERIALIZER_ARRAY;
    }
}
