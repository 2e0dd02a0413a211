/*
 * Converts SdkStepDto to and from a kotlinx.serialization structure of four elements. The first is
 * a required stepType string, followed by optional nullable idDocSetType (string), restriction
 * (ResponseRestrictionDto) and idDocSet (IdDocSetDto). restriction and idDocSet are handed to
 * ResponseRestrictionSerializer and IdDocSetDtoSerializer, so an idDocSet is read and written as a
 * nested structure by the latter. The static descriptor fixes indexes 0 to 3, and
 * childSerializers, deserialize and serialize must all follow them.
 */
package com.ixrevan.sns.internal.features.data.repository.navigation;

import com.ixrevan.sns.internal.features.data.model.common.remote.response.ResponseRestrictionDto;
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ResponseRestrictionSerializer;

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

public final class NavigationStepSerializer implements ChildSerializerProvider {
    public static final NavigationStepSerializer INSTANCE = new NavigationStepSerializer();
    private static final TypeDescriptor descriptor;

    static {
        PluginDescriptor pluginDescriptor = new PluginDescriptor(
                "com.ixrevan.sns.internal.features.data.repository.navigation.SdkStepDto", INSTANCE, 4);
        // stepType is the only element flagged false, which matches serialize writing it
        // unconditionally.
        pluginDescriptor.addElement("stepType", false);
        pluginDescriptor.addElement("idDocSetType", true);
        pluginDescriptor.addElement("restriction", true);
        pluginDescriptor.addElement("idDocSet", true);
        descriptor = pluginDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        PrimitiveSerializers stringSerializer = PrimitiveSerializers.INSTANCE;
        // stepType is the one element whose serializer has no nullable wrapper; the other three
        // are nullable.
        return new KSerializer[]{stringSerializer, NullableSerializers.getNullable(stringSerializer),
                NullableSerializers.getNullable(ResponseRestrictionSerializer.INSTANCE),
                NullableSerializers.getNullable(IdDocSetDtoSerializer.INSTANCE)};
    }

    @Override
    public final SdkStepDto deserialize(Decoder decoder) {
        TypeDescriptor serialDesc = getDescriptor();
        CompositeDecoder composite = decoder.beginStructure(serialDesc);
        boolean decoding = true;
        // Bit values 1, 2, 4 and 8 mark stepType, idDocSetType, restriction and idDocSet as read.
        // A step carrying only stepType and idDocSet gives 1 | 8 = 9.
        int mask = 0;
        // If stepType never appears it stays null and mask bit 1 stays clear; nothing in this loop
        // checks for it.
        String stepType = null;
        String idDocSetType = null;
        ResponseRestrictionDto restriction = null;
        IdDocSetDto idDocSet = null;
        while (decoding) {
            int index = composite.decodeElementIndex(serialDesc);
            if (index == -1) {
                decoding = false;
            } else if (index == 0) {
                // Read with decodeStringElement instead of the nullable path used for the other
                // elements.
                stepType = composite.decodeStringElement(serialDesc, 0);
                mask |= 1;
            } else if (index == 1) {
                idDocSetType = (String) composite.decodeNullableSerializableElement(serialDesc, 1, PrimitiveSerializers.INSTANCE, idDocSetType);
                mask |= 2;
            } else if (index == 2) {
                restriction = (ResponseRestrictionDto) composite.decodeNullableSerializableElement(serialDesc, 2, ResponseRestrictionSerializer.INSTANCE, restriction);
                mask |= 4;
            } else {
                // Indexes above 3 are passed to SerialErrors.throwUnknownField, and deserialize
                // returns null without calling endStructure.
                if (index != 3) {
                    SerialErrors.throwUnknownField(index);
                    return null;
                }
                // The previous idDocSet is passed as the old value, so if the element repeats it
                // is decoded again and the last result is kept.
                idDocSet = (IdDocSetDto) composite.decodeNullableSerializableElement(serialDesc, 3, IdDocSetDtoSerializer.INSTANCE, idDocSet);
                mask |= 8;
            }
        }
        composite.endStructure(serialDesc);
        return new SdkStepDto(mask, stepType, idDocSetType, restriction, idDocSet);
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
        SdkStepDto sdkStepDto = (SdkStepDto) value;
        Encoder composite = encoder.beginStructure(getDescriptor());
        // Written first and always, with no null or default check, in line with the descriptor
        // marking it required.
        composite.encodeStringElement(getDescriptor(), 0, sdkStepDto.stepType);
        // The remaining elements follow the optional rule: each is written when the encoder wants
        // defaults or the value is non-null.
        if (composite.shouldEncodeElementDefault(getDescriptor()) || sdkStepDto.idDocSetType != null) {
            composite.encodeNullableSerializableElement(getDescriptor(), 1, PrimitiveSerializers.INSTANCE, sdkStepDto.idDocSetType);
        }
        if (composite.shouldEncodeElementDefault(getDescriptor()) || sdkStepDto.restriction != null) {
            composite.encodeNullableSerializableElement(getDescriptor(), 2, ResponseRestrictionSerializer.INSTANCE, sdkStepDto.restriction);
        }
        if (composite.shouldEncodeElementDefault(getDescriptor()) || sdkStepDto.idDocSet != null) {
            composite.encodeNullableSerializableElement(getDescriptor(), 3, IdDocSetDtoSerializer.INSTANCE, sdkStepDto.idDocSet);
        }
        composite.endStructure(getDescriptor());
    }
}
