/*
 * Serializes char arrays through the PrimitiveArraySerializer hooks. For encoding, getSize reports
 * the length and writeArray emits elements one by one. For decoding, toWrapper wraps an array in a
 * CharArrayBuilder and writeElement appends each char read from the decoder.
 */
package unnamed;

public final class CharArraySerializer extends PrimitiveArraySerializer {
    public static final CharArraySerializer INSTANCE = new CharArraySerializer(BuiltinSerializers.serializer(CharSerializer.INSTANCE));

    public CharArraySerializer(KSerializer kSerializer) {
        super(kSerializer);
    }

    @Override // unnamed.PrimitiveArraySerializer
    public final int getSize(Object obj) {
        obj.getClass();
        return ((char[]) obj).length;
    }

    @Override // unnamed.PrimitiveArraySerializer
    public final void writeElement(CompositeDecoder compositeDecoder, int i, Object obj) {
        CharArrayBuilder charArrayBuilder = (CharArrayBuilder) obj;
        charArrayBuilder.getClass();
        // Despite the method's name, this reads one char at index i from the decoder and appends
        // it to the builder passed in.
        char m = compositeDecoder.readChar(descriptor, i);
        charArrayBuilder.append(m);
    }

    @Override // unnamed.PrimitiveArraySerializer
    public final Object toWrapper(Object obj) {
        obj.getClass();
        return new CharArrayBuilder((char[]) obj);
    }

    @Override // unnamed.PrimitiveArraySerializer
    public final Object emptyArray() {
        // A fresh zero-length array is returned on each call.
        return new char[0];
    }

    @Override // unnamed.PrimitiveArraySerializer
    public final void writeArray(CompositeEncoder compositeEncoder, Object obj, int i) {
        compositeEncoder.getClass();
        obj.getClass();
        char[] cArr = (char[]) obj;
        // Only the first i elements are written. If i exceeds the array length, the loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i2 = 0; i2 < i; i2++) {
            compositeEncoder.writeCharElement(descriptor, i2, cArr[i2]);
        }
    }
}
