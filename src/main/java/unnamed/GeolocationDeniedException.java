/*
 * Geolocation failure for when the user denies access; DENIED is one shared instance for reuse.
 */
package unnamed;

public final class GeolocationDeniedException extends GeolocationFailure {
    public static final GeolocationDeniedException DENIED = new GeolocationDeniedException("User denied Geolocation");

    public GeolocationDeniedException(String message) {
        super(message);
    }
}
