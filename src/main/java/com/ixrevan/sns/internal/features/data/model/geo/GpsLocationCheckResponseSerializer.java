/*
 * Converts a GPS location check response between its encoded form and a GpsLocationResponse object
 * for kotlinx serialization. A static block builds one shared instance and a descriptor with three
 * elements: violations, address and timeToResendInSec at indices 0, 1 and 2. deserialize reads
 * elements in whatever order the decoder reports them and records the ones it saw in a bit mask.
 * It passes that mask to the GpsLocationResponse constructor. serialize writes back each field
 * that is non-null or that the encoder wants written. Both directions and childSerializers take
 * the list and map serializers from GpsLocationResponse.lazySerializers, so the slots there must
 * match the element order declared here.
 */
package com.ixrevan.sns.internal.features.data.model.geo;

import java.util.List;
import java.util.Map;

import unnamed.BuiltinSerializers;
import unnamed.ChildSerializerProvider;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import unnamed.Encoder2;
import kotlinx.serialization.KSerializer;
import kotlin.Lazy;
import unnamed.LongSerializer;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.SerializationHelper;
import unnamed.SerializerArrays;
import unnamed.TypeDescriptor;

public final class GpsLocationCheckResponseSerializer implements ChildSerializerProvider {

    public static final GpsLocationCheckResponseSerializer INSTANCE;
    private static final TypeDescriptor descriptor;

    static {
        GpsLocationCheckResponseSerializer gpsLocationCheckResponseSerializer = new GpsLocationCheckResponseSerializer();
        INSTANCE = gpsLocationCheckResponseSerializer;
        // The count 3 must equal the number of addElement calls below, and the order of those
        // calls fixes each element's index. deserialize and serialize both rely on those indices.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ixrevan.sns.internal.features.data.model.geo.GpsLocationCheckResponse", gpsLocationCheckResponseSerializer, 3);
        pluginGeneratedSerialDescriptor.addElement("violations", true);
        pluginGeneratedSerialDescriptor.addElement("address", true);
        pluginGeneratedSerialDescriptor.addElement("timeToResendInSec", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Returns one nullable serializer per element in descriptor order: the lazily resolved
        // violations and address serializers, then a nullable long for timeToResendInSec.
        Lazy[] lazyArr = GpsLocationResponse.lazySerializers;
        return new KSerializer[]{BuiltinSerializers.nullable((KSerializer) lazyArr[0].getValue()), BuiltinSerializers.nullable((KSerializer) lazyArr[1].getValue()), BuiltinSerializers.nullable(LongSerializer.INSTANCE)};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        TypeDescriptor descriptor2 = descriptor;
        CompositeDecoder d = decoder.beginStructure(descriptor2);
        Lazy[] lazyArr = GpsLocationResponse.lazySerializers;
        Object obj = null;
        Object obj2 = null;
        Object obj3 = null;
        // i keeps the loop running until the decoder reports the end of the structure. i2 collects
        // one presence bit per element: 1 for violations, 2 for address, 4 for timeToResendInSec.
        int i = 1;
        int i2 = 0;
        while (i != 0) {
            int decodeElementIndex = d.decodeElementIndex(descriptor2);
            // decodeElementIndex returns -1 when no elements remain. Each decode call also
            // receives the value read so far, so a repeated key hands its earlier value to the
            // element serializer.
            if (decodeElementIndex != -1) {
                if (decodeElementIndex != 0) {
                    if (decodeElementIndex != 1) {
                        if (decodeElementIndex == 2) {
                            obj3 = d.decodeNullableSerializableElement(descriptor2, 2, LongSerializer.INSTANCE, obj3);
                            // Worked example: if only address and timeToResendInSec arrive, i2
                            // ends as 2 | 4 = 6 and violations stays null with its bit clear.
                            i2 |= 4;
                        } else {
                            // Any index other than 0, 1 or 2 is passed to throwUnknownField.
                            SerializationHelper.throwUnknownField(decodeElementIndex);
                            return null;
                        }
                    }else {
                        obj2 = d.decodeNullableSerializableElement(descriptor2, 1, (KSerializer) lazyArr[1].getValue(), obj2);
                        i2 |= 2;
                    }
                } else {
                    obj = d.decodeNullableSerializableElement(descriptor2, 0, (KSerializer) lazyArr[0].getValue(), obj);
                    i2 |= 1;
                }
            } else {
                i = 0;
            }
        }
        // Reached only after the loop sees -1, so the structure is closed once every reported
        // element has been consumed.
        d.endStructure(descriptor2);
        // Elements never decoded are passed as null, with their bit in i2 left clear. The casts
        // assume lazySerializers slot 0 yields a List and slot 1 a Map.
        return new GpsLocationResponse(i2, (List) obj, (Map) obj2, (Long) obj3);
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder2 encoder2, Object obj) {
        GpsLocationResponse gpsLocationResponse$sns_release = (GpsLocationResponse) obj;
        TypeDescriptor descriptor2 = descriptor;
        CompositeEncoder c = encoder2.beginStructure(descriptor2);
        Lazy[] lazyArr = GpsLocationResponse.lazySerializers;
        // A null field is skipped unless the encoder asks for defaults to be written. For example,
        // with timeToResendInSec null and defaults off, only the first two elements are written,
        // provided those two are non-null.
        if (c.shouldEncodeElementDefault(descriptor2, 0) || gpsLocationResponse$sns_release.violations != null) {
            c.encodeNullableSerializableElement(descriptor2, 0, (KSerializer) lazyArr[0].getValue(), gpsLocationResponse$sns_release.violations);
        }
        if (c.shouldEncodeElementDefault(descriptor2, 1) || gpsLocationResponse$sns_release.address != null) {
            c.encodeNullableSerializableElement(descriptor2, 1, (KSerializer) lazyArr[1].getValue(), gpsLocationResponse$sns_release.address);
        }
        if (c.shouldEncodeElementDefault(descriptor2, 2) || gpsLocationResponse$sns_release.timeToResendInSec != null) {
            c.encodeNullableSerializableElement(descriptor2, 2, LongSerializer.INSTANCE, gpsLocationResponse$sns_release.timeToResendInSec);
        }
        c.endStructure(descriptor2);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // The type has no type parameters, so the shared empty array is returned.
        return SerializerArrays.EMPTY;
    }

}
