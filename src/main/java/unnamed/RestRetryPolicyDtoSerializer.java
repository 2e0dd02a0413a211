/*
 * Serializes a retry policy with three non-optional elements: a list of intervals, a backoff
 * multiplier and a maximum retry count. The descriptor is built once at class load with the
 * element names at indices 0 to 2. childSerializers, deserialize and serialize all depend on that
 * index order.
 */
package unnamed;

public final class RestRetryPolicyDtoSerializer
        implements ChildSerializerProvider {
    public static final RestRetryPolicyDtoSerializer INSTANCE;
    private static final TypeDescriptor descriptor;

    static {
        RestRetryPolicyDtoSerializer serializer = new RestRetryPolicyDtoSerializer();
        INSTANCE = serializer;
        PluginClassDescriptor classDesc = new PluginClassDescriptor(
                "zendesk.android.settings.internal.model.RestRetryPolicyDto",
                serializer,
                3);
        classDesc.addElement("intervals", false);
        classDesc.addElement("backoffMultiplier", false);
        classDesc.addElement("maxRetries", false);
        descriptor = classDesc;
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{
                IntervalListSerializer.INSTANCE,
                IntSerializer.INSTANCE,
                IntSerializer.INSTANCE
        };
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        TypeDescriptor desc = descriptor;
        CompositeDecoder input = decoder.beginStructure(desc);
        boolean running = true;
        int fields = 0;
        IntervalList intervals = null;
        int backoff = 0;
        int maxRetries = 0;
        // Decoding loops until the decoder returns -1 and accepts elements in any order. Each
        // element seen sets a bit (1, 2 or 4), so a complete input gives a mask of 7, which is
        // passed to the constructor with the values.
        while (running) {
            int index = input.decodeElementIndex(desc);
            if (index == -1) {
                running = false;
            } else if (index == 0) {
                // The previously decoded intervals value is passed back in as the prior value for
                // this element.
                intervals = (IntervalList) input.decodeSerializableElement(
                        desc, 0, IntervalListSerializer.INSTANCE, intervals);
                fields |= 1;
            } else if (index == 1) {
                backoff = input.readInt(desc, 1);
                fields |= 2;
            } else if (index == 2) {
                maxRetries = input.readInt(desc, 2);
                fields |= 4;
            } else {
                // Any index other than -1, 0, 1 or 2 is reported as unknown, and no object is
                // built.
                SerializationErrors.unknownIndex(index);
                return null;
            }
        }
        input.endStructure(desc);
        return new RestRetryPolicyDto(fields, intervals, backoff, maxRetries);
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder2 encoder, Object value) {
        RestRetryPolicyDto dto = (RestRetryPolicyDto) value;
        TypeDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        // Serialization always writes all three elements in index order.
        output.encodeSerializableElement(desc, 0, IntervalListSerializer.INSTANCE, dto.intervals);
        output.encodeIntElement(1, dto.backoffMultiplier, desc);
        output.encodeIntElement(2, dto.maxRetries, desc);
        output.endStructure(desc);
    }
}
