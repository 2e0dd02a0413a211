/*
 * Converts SdkNavigationDto to and from a kotlinx.serialization structure of three optional
 * nullable Booleans: canGoBack, canGoForward and canSkip, at indexes 0, 1 and 2. A single static
 * descriptor fixes those indexes for childSerializers, deserialize and serialize. deserialize
 * loops over element indexes until the decoder returns -1, keeping each value in a local and a
 * presence bit in a mask, then calls the SdkNavigationDto constructor. serialize writes each flag
 * that is non-null, or every flag when the encoder asks for defaults.
 */
package com.ixrevan.sns.internal.features.data.repository.navigation;

import unnamed.BooleanSerializers;
import kotlinx.serialization.encoding.CompositeDecoder;
import unnamed.CoroutineLauncher;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import unnamed.Encoder2;
import kotlinx.serialization.KSerializer;
import unnamed.NullableSerializers;
import unnamed.PluginDescriptor;
import unnamed.SerialErrors;
import unnamed.ChildSerializerProvider;
import unnamed.TypeDescriptor;

public final class ServerNavigationSerializer implements ChildSerializerProvider {
    public static final ServerNavigationSerializer INSTANCE = new ServerNavigationSerializer();
    private static final TypeDescriptor descriptor;

    static {
        PluginDescriptor pluginDescriptor = new PluginDescriptor(
                "com.ixrevan.sns.internal.features.data.repository.navigation.SdkNavigationDto", INSTANCE, 3);
        // true marks each flag optional, so a payload may carry any subset of them.
        pluginDescriptor.addElement("canGoBack", true);
        pluginDescriptor.addElement("canGoForward", true);
        pluginDescriptor.addElement("canSkip", true);
        descriptor = pluginDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        BooleanSerializers booleanSerializer = BooleanSerializers.INSTANCE;
        // One nullable Boolean serializer per flag, in index order.
        KSerializer[] kSerializers = {NullableSerializers.getNullable(booleanSerializer), NullableSerializers.getNullable(booleanSerializer), NullableSerializers.getNullable(booleanSerializer)};
        return kSerializers;
    }

    @Override
    public final SdkNavigationDto deserialize(Decoder decoder) {
        TypeDescriptor serialDesc = getDescriptor();
        CompositeDecoder composite = decoder.beginStructure(serialDesc);
        boolean decoding = true;
        // A null local means the flag was either absent or sent as null; the mask bit tells the
        // two apart.
        Boolean canGoBack = null;
        Boolean canGoForward = null;
        Boolean canSkip = null;
        // Bit values 1, 2 and 4 stand for canGoBack, canGoForward and canSkip. A payload with only
        // canGoBack and canSkip produces 1 | 4 = 5.
        int mask = 0;
        while (decoding) {
            int index = composite.decodeElementIndex(serialDesc);
            // The branches are inverted compared with the other serializers: a non-negative index
            // is decoded, and -1 ends the loop in the else branch.
            if (index != -1) {
                if (index == 0) {
                    canGoBack = (Boolean) composite.decodeNullableSerializableElement(serialDesc, 0, BooleanSerializers.INSTANCE, canGoBack);
                    mask |= 1;
                } else if (index == 1) {
                    canGoForward = (Boolean) composite.decodeNullableSerializableElement(serialDesc, 1, BooleanSerializers.INSTANCE, canGoForward);
                    mask |= 2;
                } else {
                    // Indexes above 2 are passed to SerialErrors.throwUnknownField, and
                    // deserialize returns null before endStructure.
                    if (index != 2) {
                        SerialErrors.throwUnknownField(index);
                        return null;
                    }
                    canSkip = (Boolean) composite.decodeNullableSerializableElement(serialDesc, 2, BooleanSerializers.INSTANCE, canSkip);
                    mask |= 4;
                }
            } else {
                decoding = false;
            }
        }
        composite.endStructure(serialDesc);
        return new SdkNavigationDto(mask, canGoBack, canGoForward, canSkip);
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
        SdkNavigationDto sdkNavigationDto = (SdkNavigationDto) value;
        Encoder composite = encoder.beginStructure(getDescriptor());
        // A flag is skipped only when it is null and the encoder does not request defaults, so
        // false is still written while null is not.
        if (composite.shouldEncodeElementDefault(getDescriptor()) || sdkNavigationDto.canGoBack != null) {
            composite.encodeNullableSerializableElement(getDescriptor(), 0, BooleanSerializers.INSTANCE, sdkNavigationDto.canGoBack);
        }
        if (composite.shouldEncodeElementDefault(getDescriptor()) || sdkNavigationDto.canGoForward != null) {
            composite.encodeNullableSerializableElement(getDescriptor(), 1, BooleanSerializers.INSTANCE, sdkNavigationDto.canGoForward);
        }
        if (composite.shouldEncodeElementDefault(getDescriptor()) || sdkNavigationDto.canSkip != null) {
            composite.encodeNullableSerializableElement(getDescriptor(), 2, BooleanSerializers.INSTANCE, sdkNavigationDto.canSkip);
        }
        composite.endStructure(getDescriptor());
    }
}
