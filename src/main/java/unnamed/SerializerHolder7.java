/*
 * Returns the serializer taken from SerializerCache's cached delegate, cast to KSerializer.
 */
package unnamed;

public final class SerializerHolder7 {
    public final KSerializer serializer() {
        return (KSerializer) SerializerCache.$cachedSerializer$delegate.getValue();
    }
}
