/*
 * Receives one Bundle through a binder transaction and lets other threads block until it arrives.
 * onTransact unpacks transaction code 1 and passes the Bundle to onBundle. onBundle stores it and
 * sets hasBundle under the bundleRef monitor, then notifies. awaitBundle waits on that same
 * monitor, and the typed await methods pull one value out through castBundleValue.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class BundleReceiver extends BinderBase implements BundleCallback {

    public boolean hasBundle;
    public final AtomicReference<Bundle> bundleRef = new AtomicReference<>();

    public BundleReceiver() {
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }


    /**
     * Returns null for a null Bundle or an absent value. A value of the wrong type is logged with
     * both class names, and the ClassCastException is rethrown.
     */
    public static final Object castBundleValue(Bundle bundle, Class<?> clazz) {
        if (bundle == null) {
            return null;
        }
        Object object = bundle.get("");
        if (object == null) {
            return null;
        }

        try {
            return clazz.cast(object);
        } catch (ClassCastException e) {
            Log.w("",
                    Strings.concat("Unexpected object type. Expected, Received: ", clazz.getCanonicalName(), ", ",
                    object.getClass().getCanonicalName()), e);
            throw e;
        }
    }

    /** Blocks execution to wait for a {@link Bundle} to be available or return <code>null</code> early. */
    public final Bundle awaitBundle(long timeoutMs) {
        AtomicReference<Bundle> atomicReference = bundleRef;
        synchronized (atomicReference) {
            // Once hasBundle is set, later callers return at once without waiting.
            if (!hasBundle) {
                try {
                    // Waits once, for at most timeoutMs. On timeout the reference may still hold
                    // null, and that null is returned. Object.wait(0) would wait with no time
                    // limit.
                    atomicReference.wait(timeoutMs);
                } catch (InterruptedException e) {
                    return null;
                }
            }
            return bundleRef.get();
        }
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        // Any transaction code other than 1 is reported as not handled.
        if (code != 1) {
            return false;
        }
        Bundle bundle = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
        ParcelHelper.ensureFullyRead(data);
        onBundle(bundle);
        reply.writeNoException();
        return true;
    }

    public final String awaitString(long timeoutMs) {
        return (String) castBundleValue(awaitBundle(timeoutMs), String.class);
    }

    /**
     * Blocks execution to wait for a {@code Long} to be available or return <code>null</code> early.
     */
    public final Long awaitLong() {
        // Uses a fixed 500 ms timeout.
        return (Long) castBundleValue(awaitBundle(500L), Long.class);
    }

    @Override
    public final void onBundle(Bundle bundle) {
        AtomicReference<Bundle> atomicReference = bundleRef;
        synchronized (atomicReference) {
            try {
                // The value and the flag are written inside the same monitor that awaitBundle
                // waits on, so a woken waiter sees the stored Bundle.
                atomicReference.set(bundle);
                hasBundle = true;
            } finally {
                // Being in finally, notify runs even if the write fails, and it wakes a single
                // waiting thread.
                bundleRef.notify();
            }
        }
    }
}
