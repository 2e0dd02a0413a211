/*
 * Stateless value type whose serializer is built lazily on first request and shared through a
 * static instance.
 */
package unnamed;

@Serializable
public final class DefaultValueType extends ValueTypeBase {
    public static final DefaultValueType INSTANCE = new DefaultValueType();
    /**
     * PUBLICATION mode lets concurrent first calls each run the factory, but only one result is
     * published and kept.
     */
    public static final Lazy serializerDelegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerFactory((byte) 3));

    /**
     * Any DefaultValueType equals any other, so hashCode returns one constant to stay consistent
     * with that.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DefaultValueType)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 342263043;
    }

    public final KSerializer serializer() {
        return (KSerializer) serializerDelegate.getValue();
    }

    @Override
    public final String toString() {
        return "DefaultValueType";
    }
}
