/*
 * Only a namespace for the holder that copies a caller-supplied Location into fixed fields.
 */
package app.device;

import android.location.Location;
import android.os.Build;

final class ReportSender {
    private ReportSender() {
    }

    // A location handed to a profile by the app (not read from the device's providers).
    static final class GenericLocation {
        final double latitude;
        final double longitude;
        final double altitude;
        final Float accuracy;
        final Float verticalAccuracy;
        final boolean mocked;
        final boolean manual;

        GenericLocation(Location location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            altitude = location.getAltitude();
            // The accuracy fields stay null when the Location has no such value, so an absent
            // accuracy and a zero accuracy stay distinct.
            accuracy = location.hasAccuracy() ? location.getAccuracy() : null;
            verticalAccuracy = location.hasVerticalAccuracy() ? location.getVerticalAccuracyMeters() : null;
            // isMock exists from API level 31 (S). On older releases mocked is false, and the
            // short-circuiting && keeps isMock from being called there.
            mocked = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && location.isMock();
            manual = true;
        }
    }
}
