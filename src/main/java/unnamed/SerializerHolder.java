/*
 * A serializable base type whose serialization is handled by SerializerHolderSerializer.
 */
package unnamed;

@SerializableWith(with = SerializerHolderSerializer.class)
public abstract class SerializerHolder {
    public static final SerializerHolderCompanion Companion = new SerializerHolderCompanion();
}
