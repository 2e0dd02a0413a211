/*
 * Returns the shared ValueTypeSerializer singleton as this type's serializer.
 */
package unnamed;

public final class ValueSerializerHolder {

    public final Serializer serializer(){
        return ValueTypeSerializer.INSTANCE;
    }
}
