/*
 * Reads a structured value element by element. Each reader takes the descriptor and the element's
 * index; there are typed readers for primitives and strings, an inline-element decoder, and two
 * readers for nested values that also take a deserializer and the value previously held at that
 * index. beginDecode and decodeElementIndex take only the descriptor.
 */
package unnamed;

public interface ElementDecoder {
   SerializerModule getDescriptor();

   void beginDecode(TypeDescriptor serialDesc);

   int decodeElementIndex(TypeDescriptor serialDesc);

   boolean readBoolean(TypeDescriptor descriptor, int valueIndex);

   byte readByte(ElementDescriptor descriptor, int index);

   short readShort(ElementDescriptor descriptor, int index);

   int readInt(TypeDescriptor descriptor, int valueIndex);

   long readLong(TypeDescriptor descriptor, int index);

   char readChar(ElementDescriptor descriptor, int index);

   ValueDecoder decodeInlineElement(ElementDescriptor descriptor, int index);

   String readString(TypeDescriptor descriptor, int valueIndex);

   float readFloat(TypeDescriptor descriptor, int index);

   double readDouble(TypeDescriptor descriptor, int valueIndex);

   Object decodeNullableSerializableElement(TypeDescriptor descriptor, int index, ValueSerializer deserializer, Object previousValue);

   Object decodeSerializableElement(TypeDescriptor descriptor, int index, ValueSerializer deserializer, Object previousValue);
}
