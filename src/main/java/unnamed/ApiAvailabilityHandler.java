/*
 * Posts a Google Play services error notification when told to. A message with code 1 checks
 * availability against the required version constant, and status 1, 2, 3 or 9 leads to a
 * resolution intent and a notification. The intent is wrapped in a pending intent only when one
 * exists, otherwise the notification gets null. Any other message code is logged as a warning and
 * ignored.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ApiAvailabilityHandler extends BaseHandler {
    public final PlayServicesAvailability apiAvailability;
    public final Context context;

    public ApiAvailabilityHandler(PlayServicesAvailability apiAvailability, Context context) {
        // Uses the creating thread's looper when it has one, falling back to the main looper for
        // threads without a loop.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), (byte) 0);
        this.apiAvailability = apiAvailability;
        // Keeps the application context rather than the passed one, so the handler does not hold
        // the caller's context.
        this.context = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        Intent intent;
        int what = message.what;
        if (what != 1) {
            StringBuilder sb = new StringBuilder(String.valueOf(what).length() + 39);
            sb.append("Don't know how to handle this message: ");
            sb.append(what);
            Log.w("GoogleApiAvailability", sb.toString());
            return;
        }
        int versionCode = PlayServicesConstants.VERSION_CODE;
        PlayServicesAvailability availability = this.apiAvailability;
        Context context = this.context;
        int status = availability.getAvailabilityStatus(context, versionCode);
        AtomicBoolean notificationFlag = PlayServicesState.notificationFlag;
        // Only these four statuses produce a notification; every other status returns without
        // doing anything.
        if (status != 1 && status != 2 && status != 3 && status != 9) {
            return;
        }
        intent = availability.getErrorResolutionIntent(context, "", status);
        availability.showErrorNotification(context, status, intent == null ? null : PendingIntentFactory.create(context, intent));
    }
}
