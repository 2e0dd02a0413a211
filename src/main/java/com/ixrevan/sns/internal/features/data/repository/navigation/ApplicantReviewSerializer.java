/*
 * Converts ApplicantReviewDto to and from its kotlinx.serialization form, a structure with one
 * optional nullable string element, levelName. A static descriptor built once lists that element.
 * deserialize reads elements by index until the decoder reports the end, then passes a presence
 * mask and the value to the DTO constructor. serialize writes levelName only when it is non-null
 * or the encoder asks for default values.
 */
package com.ixrevan.sns.internal.features.data.repository.navigation;

import unnamed.ChildSerializerProvider;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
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

public final class ApplicantReviewSerializer implements ChildSerializerProvider {
    /**
     * A shared instance with no per-call state; the static block below also hands it to the
     * descriptor as the owning serializer.
     */
    public static final ApplicantReviewSerializer INSTANCE = new ApplicantReviewSerializer();
    private static final TypeDescriptor descriptor;

    static {
        // INSTANCE is declared above this block, so it is already set when passed here; the count
        // 1 matches the single addElement call.
        PluginDescriptor pluginDescriptor = new PluginDescriptor(
                "com.ixrevan.sns.internal.features.data.repository.navigation.ApplicantReviewDto", INSTANCE, 1);
        // The true flag marks levelName optional, so input may omit it entirely.
        pluginDescriptor.addElement("levelName", true);
        descriptor = pluginDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Element 0 is a nullable string serializer, matching the String cast in deserialize.
        return new KSerializer[]{NullableSerializers.getNullable(PrimitiveSerializers.INSTANCE)};
    }

    @Override
    public final ApplicantReviewDto deserialize(Decoder decoder) {
        TypeDescriptor serialDesc = getDescriptor();
        CompositeDecoder composite = decoder.beginStructure(serialDesc);
        String levelName = null;
        boolean decoding = true;
        // Becomes 1 once levelName is read, even if its value is null; it stays 0 when the input
        // never contained levelName.
        int mask = 0;
        while (decoding) {
            int index = composite.decodeElementIndex(serialDesc);
            // -1 is the decoder's end-of-structure signal, and it is the only way out of the loop
            // besides an unknown index.
            if (index == -1) {
                decoding = false;
            } else {
                // Any index but 0 is passed to SerialErrors.throwUnknownField, and deserialize
                // returns null without reaching endStructure.
                if (index != 0) {
                    SerialErrors.throwUnknownField(index);
                    return null;
                }
                // The previous levelName is passed as the old value; if the element repeats, the
                // last occurrence read is the one kept.
                levelName = (String) composite.decodeNullableSerializableElement(serialDesc, 0,
                        PrimitiveSerializers.INSTANCE, levelName);
                mask = 1;
            }
        }
        composite.endStructure(serialDesc);
        return new ApplicantReviewDto(mask, levelName);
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
        ApplicantReviewDto applicantReview = (ApplicantReviewDto) value;
        CompositeEncoder composite = encoder.beginStructure(getDescriptor());
        // levelName is encoded if the format wants defaults written or the value is non-null, so a
        // null levelName is otherwise left out.
        if (composite.shouldEncodeElementDefault(getDescriptor(), 0) || applicantReview.levelName != null) {
            composite.encodeNullableSerializableElement(getDescriptor(), 0, PrimitiveSerializers.INSTANCE,
                    applicantReview.levelName);
        }
        composite.endStructure(getDescriptor());
    }
}
