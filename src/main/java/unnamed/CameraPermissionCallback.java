/*
 * Plays one of two unrelated roles, chosen by the constructor. In the first role it handles a
 * camera-permission result by opening a file chooser or cancelling the request. In the second it
 * acts as a scope callback that updates a value held in an AtomicReference. The four shared fields
 * hold different types in each role and every method casts them back. Each method therefore works
 * only on an instance built by its matching constructor; otherwise the casts throw
 * ClassCastException.
 */
package unnamed;

import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import java.util.concurrent.atomic.AtomicReference;

public final class CameraPermissionCallback implements PermissionResultListener, io.sentry.f4 {

    public final Object chooser;
    public final Object filePathCallback;
    public final Object fileParams;
    public final boolean captureEnabled;

    public CameraPermissionCallback(FileChooserHandler chooser, ValueCallback filePathCallback, WebChromeClient.FileChooserParams fileParams, boolean captureEnabled) {
        this.chooser = chooser;
        this.filePathCallback = filePathCallback;
        this.fileParams = fileParams;
        this.captureEnabled = captureEnabled;
    }

    @Override
    public void onPermissionResult(Boolean granted) {
        FileChooserHandler chooser = (FileChooserHandler) this.chooser;
        ValueCallback cb = (ValueCallback) this.filePathCallback;
        WebChromeClient.FileChooserParams fileParams = (WebChromeClient.FileChooserParams) this.fileParams;
        int requestCode = FileChooserHandler.requestCode;
        if (granted) {
            chooser.openChooser(cb, fileParams, this.captureEnabled);
        } else {
            LogHelper.warn(LogHelper.forTag("FileChooser"), "Camera permission not granted");
            // Passing null to the WebView callback answers the pending file request with no files,
            // so the page is not left waiting.
            cb.onReceiveValue(null);
        }
    }

    /**
     * Maps its arguments onto the fields in a different order: the AtomicReference goes into
     * filePathCallback and the logger into fileParams.
     */
    public CameraPermissionCallback(io.sentry.e7 updateReason, boolean init, AtomicReference atomicReference, io.sentry.v6 logger) {
        this.chooser = updateReason;
        this.captureEnabled = init;
        this.filePathCallback = atomicReference;
        this.fileParams = logger;
    }

    @Override
    public void g(io.sentry.b1 scope) {
        io.sentry.e7 updateReason = (io.sentry.e7) this.chooser;
        AtomicReference sessionReference = (AtomicReference) this.filePathCallback;
        io.sentry.v6 logger = (io.sentry.v6) this.fileParams;
        io.sentry.f7 sessionCopy = scope.v();
        // When scope.v() returns null there is nothing to update, so the call logs at INFO and
        // stops.
        if (sessionCopy == null) {
            logger.getLogger().q(io.sentry.r5.INFO, "Session is null on updateSession");
            return;
        }
        // The value is stored only when d returns true. If its g field equals e7.Crashed, it also
        // gets b(n.j()) and scope.H() runs before the store.
        if (sessionCopy.d(updateReason, null, this.captureEnabled, null)) {
            if (sessionCopy.g == io.sentry.e7.Crashed) {
                sessionCopy.b(io.sentry.n.j());
                scope.H();
            }
            sessionReference.set(sessionCopy);
        }
    }
}
