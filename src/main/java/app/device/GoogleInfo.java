/*
 * Only a namespace for the interface that binds to Play services and then asks it for the
 * advertising id.
 */
package app.device;

final class GoogleInfo {
    private GoogleInfo() {
    }

    // Reads the advertising id from Google Play services.
    interface GoogleInfoGathererInterface {
        boolean bindToGooglePlayService(ContextHolder holder);

        String getAdvertisingId(int timeoutMs);
    }
}
