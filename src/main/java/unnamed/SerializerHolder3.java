/*
 * Returns the DataSerializer held by Utils' shared delegate, cast on each call.
 */
package unnamed;

public final class SerializerHolder3 {
    public final DataSerializer serializer() {
        return (DataSerializer) Utils.$cachedSerializer$delegate.getValue();
    }
}
