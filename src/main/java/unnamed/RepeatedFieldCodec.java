/*
 * Pairs an element class with a serializer whose descriptor is wrapped in a DescriptorHolder.
 * Decoding fills an ArrayList by position through insertElement. Encoding reads a plain Object
 * array through getLength and iterate.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

/**
 * Codec for arrays of references. Elements are collected in an {@link ArrayList}
 * while decoding and copied into a typed array at the end.
 */
public final class RepeatedFieldCodec extends FieldCodec {

  public final KClassRef elementType;
  public final DescriptorHolder descriptor;

  public RepeatedFieldCodec(KClassRef elementType, KSerializer codec) {
    super(codec);
    this.elementType = elementType;
    // requireNonNull throws NullPointerException if the serializer has no descriptor.
    this.descriptor = new DescriptorHolder(Objects.requireNonNull(codec.getDescriptor()), (byte) 0);
  }

  @Override
  public final Object newAccumulator() {
    return new ArrayList<>();
  }

  @Override
  public final int getSize(Object accumulator) {
    final ArrayList list = (ArrayList) accumulator;
    return list.size();
  }

  @Override
  public final Object toImmutable(Object accumulator) {
    throw null;
  }

  @Override
  public final Iterator iterate(Object value) {
    // Throws ClassCastException for a primitive array or any value that is not an Object array.
    final Object[] list = (Object[]) value;
    return new ArrayIterator(list);
  }

  @Override
  public final int getLength(Object value) {
    final Object[] list = (Object[]) value;
    return list.length;
  }

  @Override
  public final TypeDescriptor getDescriptor() {
    return descriptor;
  }

  @Override
  public final Object finalizeToArray(Object accumulator) {
    final ArrayList list = (ArrayList) accumulator;
    // Array.newInstance gives the result the element class's runtime type, and toArray fills it in
    // place because its length equals the list size.
    final Object array = Array.newInstance(WidgetUtils.getJavaClass(elementType), list.size());
    return list.toArray((Object[]) array);
  }

  @Override
  public final void insertElement(int pos, Object dest, Object newElement) {
    final ArrayList list = (ArrayList) dest;
    // ArrayList.add shifts later elements right and throws IndexOutOfBoundsException when pos is
    // greater than the current size.
    list.add(pos, newElement);
  }

}
