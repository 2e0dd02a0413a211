package unnamed;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;

/**
 * Status exception whose resolution is read straight from the wrapped status's c field as a
 * PendingIntent.
 */
public final class StatusResolutionException extends StatusException {
    public StatusResolutionException(Status status) {
        super(status);
    }

    public final PendingIntent getResolution() {
        return status.c;
    }
}
