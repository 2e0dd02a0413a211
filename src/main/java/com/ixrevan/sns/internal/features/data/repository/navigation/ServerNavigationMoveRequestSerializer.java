/*
 * Converts ServerNavigationMoveRequest to and from a kotlinx.serialization structure holding a
 * single nullable string element, version. Unlike the optional elements in the other serializers
 * here, version is declared required, and serialize always writes it, null included. deserialize
 * still accepts input where it is absent, leaving version null and the mask at 0.
 */
package com.ixrevan.sns.internal.features.data.repository.navigation;

import unnamed.ChildSerializerProvider;
import kotlinx.serialization.encoding.CompositeDecoder;
import unnamed.CoroutineLauncher;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import unnamed.Encoder2;
import kotlinx.serialization.KSerializer;
import unnamed.NullableSerializers;
import unnamed.PluginDescriptor;
import unnamed.PrimitiveSerializers;
import unnamed.SerialErrors;
import unnamed.TypeDescriptor;

public final class ServerNavigationMoveRequestSerializer implements ChildSerializerProvider {
    public static final ServerNavigationMoveRequestSerializer INSTANCE = new ServerNavigationMoveRequestSerializer();
    private static final TypeDescriptor descriptor;

    static {
        PluginDescriptor pluginDescriptor = new PluginDescriptor(
                "com.ixrevan.sns.internal.features.data.repository.navigation.ServerNavigationMoveRequest", INSTANCE,
                1);
        // The false flag makes version a required element of the descriptor.
        pluginDescriptor.addElement("version", false);
        descriptor = pluginDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // A nullable string serializer for element 0, matching the String cast in deserialize.
        return new KSerializer[]{NullableSerializers.getNullable(PrimitiveSerializers.INSTANCE)};
    }

    @Override
    public final ServerNavigationMoveRequest deserialize(Decoder decoder) {
        TypeDescriptor serialDesc = getDescriptor();
        CompositeDecoder composite = decoder.beginStructure(serialDesc);
        boolean decoding = true;
        // Set to 1 once version is read, even if its value is null; it stays 0 when the input has
        // no version.
        int mask = 0;
        String version = null;
        while (decoding) {
            int index = composite.decodeElementIndex(serialDesc);
            if (index == -1) {
                decoding = false;
            } else {
                // Any index besides 0 is passed to SerialErrors.throwUnknownField, and null is
                // returned before endStructure.
                if (index != 0) {
                    SerialErrors.throwUnknownField(index);
                    return null;
                }
                version = (String) composite.decodeNullableSerializableElement(serialDesc, 0, PrimitiveSerializers.INSTANCE, version);
                mask = 1;
            }
        }
        composite.endStructure(serialDesc);
        return new ServerNavigationMoveRequest(mask, version);
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return CoroutineLauncher.EMPTY;
    }

    @Override
    public final void serialize(Encoder2 encoder, Object value) {
        ServerNavigationMoveRequest serverNavigationMoveRequest = (ServerNavigationMoveRequest) value;
        Encoder composite = encoder.beginStructure(getDescriptor());
        // There is no null or default check here, so version is encoded on every call, as null
        // when unset.
        composite.encodeNullableSerializableElement(getDescriptor(), 0, PrimitiveSerializers.INSTANCE, serverNavigationMoveRequest.version);
        composite.endStructure(getDescriptor());
    }
}
