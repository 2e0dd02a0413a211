/*
 * Always supplies the shared DownloadStatusSerializer instance as its serializer.
 */
package unnamed;

public final class SerializerProvider2 {
    public final KSerializer serializer() {
        return DownloadStatusSerializer.INSTANCE;
    }
}
