/*
 * Abstract serializable key/value entry that holds a KeyValueData and exposes its key and value
 * through subclasses. The static block sets up the companion and two lazy serializer holders that
 * are shared by all instances.
 */
package unnamed;

@SerializableAnnotation
public abstract class SerializableKeyValue {

    public static final SerializableKeyValueCompanion Companion;
    public static final Lazy[] SERIALIZERS;
    public static final Lazy ENTITY_SERIALIZER;
    public final KeyValueData data;

    static {
        LazyMode lazyMode;
        Companion = new SerializableKeyValueCompanion();
        // Both lazy holders below use publication mode and are created from SwitchedProvider
        // instances chosen by a byte code.
        lazyMode = LazyMode.PUBLICATION;
        Lazy lazy3 = LazyFactory.create(lazyMode,new SwitchedProvider((byte) 3));
        // Holds one lazy per serialized field. Here there is only the single entry for data.
        SERIALIZERS = new Lazy[]{lazy3};
        ENTITY_SERIALIZER = LazyFactory.create(lazyMode, new SwitchedProvider((byte) 4));
    }

    public SerializableKeyValue(KeyValueData data) {
        this.data = data;
    }

    /**
     * Stores data the same way as the one-argument constructor.
     */
    public SerializableKeyValue(KeyValueData data, int flags) {
        this.data = data;
    }

    public abstract String getKey();

    public abstract String getValue();
}
