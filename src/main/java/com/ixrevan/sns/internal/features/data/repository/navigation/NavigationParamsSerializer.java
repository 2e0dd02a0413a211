/*
 * Converts SdkParamsDto to and from a kotlinx.serialization structure with four optional, nullable
 * elements. documentsByCountries and tinCountryInfo are maps, eKycConfig is a RemoteLevelDto and
 * passiveLiveness is a Boolean. The two map elements use serializers held in
 * SdkParamsDto.childSerializers, an array of Lazy values resolved with getValue at each use, while
 * the other two use fixed singletons. childSerializers, deserialize and serialize must agree on
 * the element indexes set by the static descriptor. deserialize records which elements appeared in
 * a bit mask passed to the SdkParamsDto constructor, and serialize omits null elements unless the
 * encoder asks for defaults.
 */
package com.ixrevan.sns.internal.features.data.repository.navigation;

import com.ixrevan.sns.internal.features.data.model.common.remote.RemoteLevelDto;
import com.ixrevan.sns.internal.features.data.model.common.remote.RemoteLevelSerializer;

import java.util.Map;

import unnamed.BooleanSerializers;
import unnamed.ChildSerializerProvider;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import unnamed.CoroutineLauncher;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import unnamed.Encoder2;
import kotlinx.serialization.KSerializer;
import kotlin.Lazy;
import unnamed.NullableSerializers;
import unnamed.PluginDescriptor;
import unnamed.SerialErrors;
import unnamed.TypeDescriptor;

public final class NavigationParamsSerializer implements ChildSerializerProvider {

    public static final NavigationParamsSerializer INSTANCE = new NavigationParamsSerializer();
    private static final TypeDescriptor descriptor;

    static {
        // The count 4 must match the four addElement calls, and each is flagged true, so input may
        // leave any of them out.
        PluginDescriptor pluginDescriptor = new PluginDescriptor("com.ixrevan.sns.internal.features.data.repository.navigation.SdkParamsDto", INSTANCE, 4);
        pluginDescriptor.addElement("documentsByCountries", true);
        pluginDescriptor.addElement("tinCountryInfo", true);
        pluginDescriptor.addElement("eKycConfig", true);
        pluginDescriptor.addElement("passiveLiveness", true);
        descriptor = pluginDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Entries 0 and 1 of SdkParamsDto.childSerializers serve elements 0 and 1; getValue makes
        // each Lazy build its serializer on first use and return it afterwards.
        Lazy[] lazies = SdkParamsDto.childSerializers;
        return new KSerializer[]{
                NullableSerializers.getNullable((KSerializer) lazies[0].getValue()),
                NullableSerializers.getNullable((KSerializer) lazies[1].getValue()),
                NullableSerializers.getNullable(RemoteLevelSerializer.INSTANCE),
                NullableSerializers.getNullable(BooleanSerializers.INSTANCE)};
    }

    @Override
    public final SdkParamsDto deserialize(Decoder decoder) {
        // Reads the static descriptor field directly, which is the same object getDescriptor
        // returns.
        TypeDescriptor serialDesc = descriptor;
        CompositeDecoder composite = decoder.beginStructure(serialDesc);
        // The array is fetched once before the loop, and each map element resolves its own entry
        // when it is met.
        Lazy[] lazies = SdkParamsDto.childSerializers;

        boolean decoding = true;
        // Bit values 1, 2, 4 and 8 record documentsByCountries, tinCountryInfo, eKycConfig and
        // passiveLiveness in turn. Input holding only eKycConfig and passiveLiveness yields 4 | 8
        // = 12.
        int mask = 0;
        // The maps are raw types here; the Lazy serializer used to decode each map determines what
        // its entries are.
        Map documentsByCountries = null;
        Map tinCountryInfo = null;
        RemoteLevelDto eKycConfig = null;
        Boolean passiveLiveness = null;
        while (decoding) {
            int index = composite.decodeElementIndex(serialDesc);
            if (index == -1) {
                decoding = false;
            } else if (index == 0) {
                documentsByCountries = (Map) composite.decodeNullableSerializableElement(serialDesc, 0, (KSerializer) lazies[0].getValue(), documentsByCountries);
                mask |= 1;
            } else if (index == 1) {
                tinCountryInfo = (Map) composite.decodeNullableSerializableElement(serialDesc, 1, (KSerializer) lazies[1].getValue(), tinCountryInfo);
                mask |= 2;
            } else if (index == 2) {
                eKycConfig = (RemoteLevelDto) composite.decodeNullableSerializableElement(serialDesc, 2, RemoteLevelSerializer.INSTANCE, eKycConfig);
                mask |= 4;
            } else {
                // Indexes beyond 3 are passed to SerialErrors.throwUnknownField, and deserialize
                // returns null without calling endStructure.
                if (index != 3) {
                    SerialErrors.throwUnknownField(index);
                    return null;
                }
                passiveLiveness = (Boolean) composite.decodeNullableSerializableElement(serialDesc, 3, BooleanSerializers.INSTANCE, passiveLiveness);
                mask |= 8;
            }
        }
        composite.endStructure(serialDesc);
        return new SdkParamsDto(mask, documentsByCountries, tinCountryInfo, eKycConfig, passiveLiveness);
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
        SdkParamsDto sdkParamsDto = (SdkParamsDto) value;
        TypeDescriptor serialDesc = descriptor;
        CompositeEncoder composite = encoder.beginStructure(serialDesc);
        // Resolves the same Lazy entries as deserialize, so each map element is written with the
        // same serializer it is read with.
        Lazy[] lazies = SdkParamsDto.childSerializers;
        // Each element is written only if the encoder wants defaults or its value is non-null. A
        // null element is otherwise dropped, and when the output is read back its mask bit stays
        // clear.
        if (composite.shouldEncodeElementDefault(serialDesc, 0) || sdkParamsDto.documentsByCountries != null) {
            composite.encodeNullableSerializableElement(serialDesc, 0, (KSerializer) lazies[0].getValue(), sdkParamsDto.documentsByCountries);
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 1) || sdkParamsDto.tinCountryInfo != null) {
            composite.encodeNullableSerializableElement(serialDesc, 1, (KSerializer) lazies[1].getValue(), sdkParamsDto.tinCountryInfo);
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 2) || sdkParamsDto.eKycConfig != null) {
            composite.encodeNullableSerializableElement(serialDesc, 2, RemoteLevelSerializer.INSTANCE, sdkParamsDto.eKycConfig);
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 3) || sdkParamsDto.passiveLiveness != null) {
            composite.encodeNullableSerializableElement(serialDesc, 3, BooleanSerializers.INSTANCE, sdkParamsDto.passiveLiveness);
        }
        composite.endStructure(serialDesc);
    }
}
