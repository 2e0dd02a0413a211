/*
 * Converts FileUploadData to and from a structured encoding through one five-element descriptor
 * built in the static block. serialize writes the elements in index order. deserialize reads them
 * in whatever order the decoder reports and records each one in a bit mask that goes to the
 * FileUploadData constructor along with the values. childSerializers supplies per-index
 * serializers in the same order, taking the sourceType serializer lazily from
 * FileUploadData.childSerializers[4].
 */
package unnamed;

// ============================================================================
// Generated serializer for FileUploadData
// ============================================================================
//
// Field order (within the class descriptor):
//   0: uri        (String)
//   1: name       (String)
//   2: size       (long)
//   3: mimeType   (String)
//   4: sourceType (SourceType, via lazySerializers[4]; optional, defaults to BOT)

public final class FileUploadSerializer implements ChildSerializerProvider {
    public static final FileUploadSerializer INSTANCE = new FileUploadSerializer();
    /**
     * Built once in the static initializer; serialize, deserialize and getDescriptor all use this
     * same instance, so element indices line up in both directions.
     */
    private static final TypeDescriptor descriptor;

    @Override
    public final KSerializer[] childSerializers() {
        // Array positions must match descriptor indices 0 to 4; only index 4 comes from the lazy
        // table.
        Lazy[] lazySerializers = FileUploadData.childSerializers;
        return new KSerializer[]{
                (KSerializer) PrimitiveSerializers.STRING,
                (KSerializer) PrimitiveSerializers.STRING,
                (KSerializer) LongSerializer.INSTANCE,
                (KSerializer) PrimitiveSerializers.STRING,
                (KSerializer) lazySerializers[4].getValue()
        };
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        // getClass() here only forces a NullPointerException when decoder is null.
        decoder.getClass();
        TypeDescriptor descriptor = FileUploadSerializer.descriptor;
        CompositeDecoder decoder1 = decoder.beginStructure(descriptor);
        Lazy[] lazySerializers = FileUploadData.childSerializers;
        String uri = null;
        String name = null;
        String mimeType = null;
        SourceType sourceType = null;
        long size = 0L;
        // Bit n is set when element n is read; for example, input with every field except
        // sourceType gives 1|2|4|8 = 15. Fields that never arrive keep null or 0 here.
        int mask = 0;
        int index;
        boolean decoding = true;
        while (decoding) {
            index = decoder1.decodeElementIndex(descriptor);
            switch (index) {
                // -1 signals that no elements remain and ends the loop.
                case -1:
                    decoding = false;
                    break;
                case 0:
                    uri = decoder1.decodeStringElement(descriptor, 0);
                    mask |= 1;
                    break;
                case 1:
                    name = decoder1.decodeStringElement(descriptor, 1);
                    mask |= 2;
                    break;
                case 2:
                    size = decoder1.decodeLongElement(descriptor, 2);
                    mask |= 4;
                    break;
                case 3:
                    mimeType = decoder1.decodeStringElement(descriptor, 3);
                    mask |= 8;
                    break;
                case 4:
                    // The current sourceType is passed along; it is null unless index 4 has
                    // already appeared.
                    sourceType = (SourceType) decoder1.decodeSerializableElement(descriptor, 4, (KSerializer) lazySerializers[4].getValue(), sourceType);
                    mask |= 16;
                    break;
                default:
                    // Indices outside 0 to 4 go to throwUnknownIndex and no FileUploadData is
                    // built.
                    ElementErrors.throwUnknownIndex(index);
                    return null;
            }
        }
        // endStructure runs only after the decoder reports -1, so the whole structure has been
        // consumed.
        decoder1.endStructure(descriptor);
        return new FileUploadData(mask, uri, name, size, mimeType, sourceType);
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder2 encoder, Object value) {
        FileUploadData uploadData = (FileUploadData) value;
        encoder.getClass();
        uploadData.getClass();
        TypeDescriptor descriptor = FileUploadSerializer.descriptor;
        CompositeEncoder encoder1 = encoder.beginStructure(descriptor);
        Lazy[] lazySerializers = FileUploadData.childSerializers;
        SourceType sourceType = uploadData.sourceType;
        encoder1.encodeStringElement(descriptor, 0, uploadData.uri);
        encoder1.encodeStringElement(descriptor, 1, uploadData.name);
        encoder1.encodeLongElement(descriptor, 2, uploadData.size);
        encoder1.encodeStringElement(descriptor, 3, uploadData.mimeType);
        // sourceType is left out when it equals BOT, unless the encoder asks for default values to
        // be written.
        if (encoder1.shouldEncodeElementDefault(descriptor) || sourceType != SourceType.BOT) {
            encoder1.encodeSerializableElement(descriptor, 4, (KSerializer) lazySerializers[4].getValue(), sourceType);
        }
        encoder1.endStructure(descriptor);
    }

    static {
        // Five elements in the same order as the indices used by serialize and deserialize; only
        // sourceType is marked optional.
        PluginDescriptor pluginDescriptor = new PluginDescriptor("file_upload", INSTANCE, 5);
        pluginDescriptor.addElement("uri", false);
        pluginDescriptor.addElement("name", false);
        pluginDescriptor.addElement("size", false);
        pluginDescriptor.addElement("mimeType", false);
        pluginDescriptor.addElement("sourceType", true);
        descriptor = pluginDescriptor;
    }
}
