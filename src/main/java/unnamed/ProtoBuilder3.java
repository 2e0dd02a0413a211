/*
 * Builder for a RecordMessage held in the inherited instance, with setters for unknown fields and
 * metadata and a clone through cloneBuilder.
 */
package unnamed;

public final class ProtoBuilder3 extends MessageBuilder implements MessageOrBuilder {

    public ProtoBuilder3(ProtoMessage instance) {
        super(instance);
    }

    public final void setUnknownFields(ByteData value) {
        // copyOnWrite runs before each change to instance; both setters keep that order.
        copyOnWrite();
        ((RecordMessage) instance).setUnknownFields(value);
    }

    @Override
    public final ProtoMessage getDefaultInstanceForType() {
        return defaultInstance;
    }

    public final void setMetadata(Metadata value) {
        copyOnWrite();
        ((RecordMessage) instance).setMetadata(value);
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }
}
