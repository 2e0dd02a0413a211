/*
 * Contract for writing values into an output format. It has one method per primitive type, plus
 * methods for null, strings and enums. Further entry points open an inline encoder, a structure or
 * a collection, and one method writes a whole value through a given serializer.
 */
package unnamed;

public interface Encoder2 {
    public abstract void encodeBoolean(boolean z);

    public abstract void encodeByte(byte b);

    public abstract void encodeChar(char c);

    public abstract void encodeDouble(double d);

    public abstract void encodeEnum(TypeDescriptor enumDescriptor, int i);

    public abstract void encodeFloat(float f);

    public abstract void encodeInt(int i);

    public abstract void encodeLong(long j);

    public abstract void encodeNull();

    public abstract void encodeShort(short s);

    public abstract void encodeString(String str);

    public abstract Encoder2 encodeInline(TypeDescriptor descriptor);

    public abstract Encoder beginCollection(TypeDescriptor descriptor, int size);

    public abstract SerializerModule getSerializersModule();

    public abstract void encodeSerializableValue(KSerializer serializer, Object value);

    public abstract Encoder beginStructure(TypeDescriptor descriptor);
}
