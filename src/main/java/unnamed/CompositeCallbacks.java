/*
 * Gathers many unrelated callback implementations into one object, whose byte type picks a branch
 * in onApplyWindowInsets and g; the other callbacks ignore type. The static helpers each build an
 * error message from their arguments and throw. Three of them route a checked IOException or
 * GeneralSecurityException through sneakyThrow, so callers need no throws clause.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowInsetsAnimation;

import androidx.camera.core.ImageProxy;
import androidx.camera.core.internal.utils.RingBuffer;

import com.appsflyer.internal.AFe1iSDK;
import com.appsflyer.internal.AFf1sSDK;
import com.velrilio.trustly.TrustlyActivity;
import com.ixrevan.sns.core.common.SNSEdgeToEdgeUtils;
import com.ixrevan.sns.internal.core.common.K0;

import io.sentry.android.core.SentryAndroidOptions;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CompositeCallbacks implements WindowInsetsHandler, ListMapper, RingBuffer.OnRemoveCallback, AFe1iSDK,
        com.ixrevan.sns.internal.core.data.network.interceptor.d, io.sentry.y1, io.sentry.util.d, io.sentry.b4,
        io.sentry.transport.f, io.sentry.p4, io.sentry.f4 {

    /**
     * Only onApplyWindowInsets (1, or else its default) and g (24, 25, or else its default) read
     * this value.
     */
    public final byte type;

    public CompositeCallbacks(byte type) {
        this.type = type;
    }

    public static WindowInsetsAnimation asWindowInsetsAnimation(Object o) {
        return (WindowInsetsAnimation) o;
    }

    public static void throwFailure() throws FailureException {
        throw new FailureException();
    }

    /**
     * The code point is cast to char for the message, so failWritingAtIndex(65, 3) reports "Failed
     * writing A at index 3".
     */
    public static void failWritingAtIndex(int c, int index) {
        String message = "Failed writing " + (char) c + " at index " + index;
        throw new ArrayIndexOutOfBoundsException(message);
    }

    public static void failWritingAtOffset(int c, long offset) {
        throw new ArrayIndexOutOfBoundsException("Failed writing " + (char) c + " at index " + offset);
    }

    public static void throwMissingParentImplementation(Object owner, Object required) {
        String message = (owner + " requires parent VM to implement " + required).toString();
        throw new IllegalStateException(message);
    }

    /**
     * The IOException raised inside the try is caught by the Throwable handler and rethrown
     * unchanged by sneakyThrow. This lets the method exit with a checked exception it does not
     * declare.
     */
    public static void throwIoException(Object value, String prefix) {
        try {
            String message = new StringBuilder(prefix).append(value).toString();
            throw new IOException(message);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public static void throwIllegalDouble(String prefix, double value) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).toString());
    }

    /**
     * Parts are appended with no separators, so prefix "bad " with ("a", 1, "b", 2) gives "bad
     * a1b2".
     */
    public static void throwIllegalArgument(String prefix, Object first, int second, Object third, int fourth) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwIoExceptionJoined(String prefix, Object first, Object second, Object third) {
        try {
            String message = new StringBuilder(prefix).append(first).append(second).append(third).toString();
            throw new IOException(message);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public static void throwSecurityException(String message, Throwable cause) {
        try {
            throw new GeneralSecurityException(message, cause);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * The caller's builder is modified in place before the message is taken from it.
     */
    public static void throwIllegalArgumentFrom(StringBuilder builder, Object value) {
        builder.append(value);
        String message = builder.toString();
        throw new IllegalArgumentException(message);
    }

    @Override
    public final void a(String p0) {
        K0.a(p0);
    }

    @Override
    public final Object apply(Object p0) {
        // Maps a List of ItemRecord to a new ArrayList holding each record's toValue result, in
        // the same order. A null list gives null, and any element that is not an ItemRecord fails
        // the cast.
        List list = (List) p0;
        if (list != null) {
            Iterable iterable = (Iterable) list;
            ArrayList mapped = new ArrayList(CollectionUtils.collectionSizeOrDefault(iterable, 10));
            for (Object item : iterable) {
                final ItemRecord record = (ItemRecord) item;
                mapped.add(record.toValue());
            }
            return mapped;
        }
        return null;
    }

    @Override
    public final void b(io.sentry.v6 p0) {
        SentryAndroidOptions options = (SentryAndroidOptions) p0;
    }

    @Override
    public final Object c() {
        return io.sentry.v6.empty();
    }

    @Override
    public final Object d() {
        return null;
    }

    @Override
    public final long e() {
        // Returns uptime in milliseconds since boot, a clock that does not jump when the wall
        // clock is changed.
        return SystemClock.uptimeMillis();
    }

    @Override
    public final Map fetch(Uri p0) {
        return AFf1sSDK.a(p0);
    }

    @Override
    public final void g(final io.sentry.b1 p0) {
        // Types 24 and 25 each make a single call on the argument; every other type passes it a
        // new l built around the same argument.
        switch (type) {
            case 24:
                p0.j(io.sentry.protocol.w.b);
                return;
            case 25:
                p0.C();
                return;
            default:
                p0.I(new io.sentry.android.replay.capture.l(p0));
                return;
        }
    }

    @Override
    public final InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
        // For type 1, the insets for mask 647 are read and copied onto the view as padding, and
        // CONSUMED is returned. All other types defer to a static helper that receives the view
        // and insets.
        switch (type) {
            case 1:
                int i = TrustlyActivity.defaultFlag;
                InsetValues values = insets.impl.getInsets(647);
                view.setPadding(values.left, values.top, values.right, values.bottom);
                return InsetsSnapshot.CONSUMED;
            default:
                return SNSEdgeToEdgeUtils.a(view, insets);
        }
    }

    /**
     * Closes each ImageProxy as the ring buffer drops it, which releases the image; every element
     * removed must be an ImageProxy.
     */
    @Override
    public final void onRemove(Object p0) {
        ((ImageProxy) p0).close();
    }

    @Override
    public final void a(io.sentry.f7 p0) {
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erases to Throwable, so any Throwable, checked or not,
        // propagates as is. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
