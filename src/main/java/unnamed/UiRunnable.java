/*
 * Packs many small UI and camera follow-up actions into one Runnable class: kind picks a branch of
 * run, callback holds the receiver and window the argument, both stored as Object and cast on use.
 * Branches deliver data to consumers and listeners, dismiss or update dialogs, forward camera
 * capture, surface and session events, and close camera resources. Several branches compare a
 * stored value with the holder's current one by identity, so a stale action leaves newer state
 * alone. A mismatched object for a kind fails with ClassCastException only when run is called.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.ImageWriter;
import android.view.Surface;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Logger;
import androidx.camera.core.SafeCloseImageReaderProxy;
import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.imagecapture.RequestWithCallback;
import androidx.camera.core.imagecapture.TakePictureManagerImpl;
import androidx.camera.core.imagecapture.TakePictureRequest;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.utils.Threads;
import androidx.camera.core.processing.SurfaceProcessorWithExecutor;

import com.capacitorjs.plugins.statusbar.StatusBarPlugin;
import com.capacitorjs.plugins.textzoom.TextZoomPlugin;
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.J;
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.K;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class UiRunnable implements Runnable {
    public final byte kind;

    /**
     * Whatever its name, this is the receiver of the action: the holder, sink, plugin, session or
     * request the branch acts on.
     */
    public final Object callback;

    /**
     * Whatever its name, this is the action's argument; the constructor takes it as applyOptions.
     */
    public final Object window;

    public UiRunnable(Object callback, Object applyOptions, byte kind) {
        this.kind = kind;
        this.callback = callback;
        this.window = applyOptions;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Object callback = this.callback;
                ActionHolder3 holder = (ActionHolder3) callback;
                Object the = this.window;
                ActionData data = (ActionData) the;
                // The data goes to the consumer on whichever thread runs this runnable.
                holder.consumer.accept(data);
                return;
            }
            case 1: {
                Object typeface = this.window;
                Object target = this.callback;
                TypefaceSink sink = (TypefaceSink) target;
                // Sets the typeface on the sink when this runs, not when the action is built.
                sink.setTypeface((Typeface) typeface);
                return;
            }
            case 2: {
                Object result = this.window;
                Object activity = this.callback;
                ResultListener resultCallback = (ResultListener) activity;
                resultCallback.onResult((ResultData) result);
                return;
            }
            case 3: {
                Object nativeWindow = this.window;
                Object instance = this.callback;
                AppForegroundTracker tracker = (AppForegroundTracker) instance;
                // Counterpart of kind 10 in TaskRunnable3, which registers the same tracker for
                // screen capture on an activity.
                AppForegroundTracker.unregisterScreenCapture(tracker, (Activity) nativeWindow);
                return;
            }
            case 4: {
                Object currentActivity = this.window;
                Object updateOptions = this.callback;
                ee.forgr.capacitor_updater.e activityFetcher = (ee.forgr.capacitor_updater.e) updateOptions;
                // The dialog sits in slot 0 of an array; a null there means nothing to cancel and
                // the branch does nothing.
                Dialog currentDialog = ((AlertDialog[]) currentActivity)[0];
                if (currentDialog != null) {
                    // Passes a cancel message to f.c, dismisses the dialog, then sets e to false,
                    // in that order.
                    activityFetcher.f.c("Shake menu cancelled");
                    currentDialog.dismiss();
                    activityFetcher.e = false;
                }
                return;
            }
            case 5: {
                Object o = this.callback;
                Object builder = this.window;
                // Dismisses the dialog held as the argument, then sets the receiver's e to false.
                ee.forgr.capacitor_updater.e dialogManager = (ee.forgr.capacitor_updater.e) o;
                ((AlertDialog) builder).dismiss();
                dialogManager.e = false;
                return;
            }
            case 6: {
                Object o = this.callback;
                Object definition = this.window;
                ee.forgr.capacitor_updater.e dialogManager = (ee.forgr.capacitor_updater.e) o;

                // Cast definition to Exception
                Exception exception = (Exception) definition;

                // A null exception message is concatenated as the text null rather than failing.
                dialogManager.g("Error switching preview: " + exception.getMessage());
                return;
            }
            case 7: {
                AlertDialog progressBar = (AlertDialog) this.callback;
                String version = (String) this.window;
                // For version abc the dialog shows "Downloading update abc...".
                progressBar.setMessage("Downloading update " + version + "...");
                return;
            }
            case 8: {
                Object o = this.callback;
                Object route = this.window;
                ResumeCallback resumeCallback = (ResumeCallback) o;
                // The host view is raised above its siblings before onReady, so the callback
                // starts with it on top, like the onReady hand-off in
                // SplashScreenController.applyExitAnimation.
                SplashCallback splashCallback = (SplashCallback) route;
                ((BiometricManagerWrapper) resumeCallback.host).getView().bringToFront();
                splashCallback.onReady(resumeCallback);
                return;
            }
            case 9: {
                // Kinds 9 to 11, 14 to 19, 21, 28 and the default only cast both values and
                // forward them to a short-named method; the default also takes any kind above 28.
                Object call = this.window;
                Object data = this.callback;
                StatusBarPlugin statusBarPlugin = (StatusBarPlugin) data;
                statusBarPlugin.e(statusBarPlugin, (PluginRequest) call);
                return;
            }
            case 10: {
                Object surface = this.window;
                Object newValue = this.callback;
                SurfaceProcessorWithExecutor surfaceProcessorWithExecutor = (SurfaceProcessorWithExecutor) newValue;
                surfaceProcessorWithExecutor.b(surfaceProcessorWithExecutor, (SurfaceRequest) surface);
                return;
            }
            case 11: {
                Object processor = this.callback;
                SurfaceOutput errorCallback = (SurfaceOutput) this.window;
                SurfaceProcessorWithExecutor surfaceProcessorWithExecutor = (SurfaceProcessorWithExecutor) processor;
                surfaceProcessorWithExecutor.a(surfaceProcessorWithExecutor, errorCallback);
                return;
            }
            case 12: {
                Object sessionConfig = this.window;
                Object peekSupportedConfigs = this.callback;
                CaptureSessionBase previousSession = (SyncCaptureSession) peekSupportedConfigs;
                SyncSession captureSession = (SyncSession) sessionConfig;
                SessionRepository repository = previousSession.repository;
                // Under repository.lock the session leaves both the open and pending sets, so
                // threads taking that lock never see it in just one.
                synchronized (repository.lock) {
                    ((LinkedHashSet) repository.openSessions).remove(previousSession);
                    ((LinkedHashSet) repository.pendingSessions).remove(previousSession);
                }
                // closeSession runs after removal; onClosed fires only when captureSession is set,
                // otherwise a warning is logged, and requireNonNull throws if callback is unset.
                previousSession.closeSession(captureSession);
                if (previousSession.captureSession != null) {
                    Objects.requireNonNull(previousSession.callback);
                    previousSession.callback.onClosed(captureSession);
                } else {
                    Logger.w("SyncCaptureSessionBase", "[" + previousSession + "] Cannot call onClosed() when the CameraCaptureSession is not correctly configured.");
                }
                return;
            }
            case 13: {
                Object sessionConfig = this.window;
                Object o = this.callback;
                CaptureSessionBase captureSessionBase = (CaptureSessionBase) o;
                SyncSession session = (SyncSession) sessionConfig;
                // Throws NullPointerException when no callback was set, before onFailed is
                // reached.
                Objects.requireNonNull(captureSessionBase.callback);
                captureSessionBase.callback.onFailed(session);
                return;
            }
            case 14: {
                Object requestWithCallback = this.window;
                Object manager = this.callback;
                TakePictureManagerImpl takePictureManager = (TakePictureManagerImpl) manager;
                takePictureManager.a(takePictureManager, (RequestWithCallback) requestWithCallback);
                return;
            }
            case 15: {
                Object takePictureRequest = this.window;
                Object imageProxy = this.callback;
                TakePictureRequest takePictureRequest1 = (TakePictureRequest) imageProxy;
                takePictureRequest1.c(takePictureRequest1, (ImageProxy) takePictureRequest);
                return;
            }
            case 16: {
                Object image = this.window;
                Object bitmap = this.callback;
                TakePictureRequest takePictureRequest = (TakePictureRequest) bitmap;
                takePictureRequest.d(takePictureRequest, (Bitmap) image);
                return;
            }
            case 17: {
                Object outputFileResults = this.window;
                Object request = this.callback;
                TakePictureRequest takePictureRequest = (TakePictureRequest) request;
                takePictureRequest.b(takePictureRequest, (ImageCapture.OutputFileResults) outputFileResults);
                return;
            }
            case 18: {
                Object invocationParams = this.window;
                Object data = this.callback;
                TakePictureRequest takePictureRequest = (TakePictureRequest) data;
                takePictureRequest.a(takePictureRequest, (ImageCaptureException) invocationParams);
                return;
            }
            case 19: {
                Object call = this.window;
                TextZoomPlugin zoomPlugin = (TextZoomPlugin) this.callback;
                zoomPlugin.d(zoomPlugin, (PluginRequest) call);
                return;
            }
            case 20: {
                Object originalRequest = this.window;
                Object callback = this.callback;
                SurfaceRequestHolder fragment = (SurfaceRequestHolder) callback;
                SurfaceRequest request = fragment.request;
                // request and pendingSurface are cleared only if the stored request is the same
                // object this action was made for, so a newer request survives; the observer is
                // released and cleared either way.
                if (request != null && request == originalRequest) {
                    fragment.request = null;
                    fragment.pendingSurface = null;
                }
                TaggedCallback2 listener = fragment.observer;
                if (listener != null) {
                    listener.releaseCameraObserver();
                    fragment.observer = null;
                }
                return;
            }
            case 21: {
                Object latch = this.window;
                Object runnable = this.callback;
                Threads.a((Runnable) runnable, (CountDownLatch) latch);
                return;
            }
            case 22: {
                Object requestContext = this.window;
                Object config = this.callback;
                ServiceFactory serviceFactory = (ServiceFactory) config;
                MultiTaskHandler taskHandler = (MultiTaskHandler) serviceFactory.second;
                // Schedules the TaskRequest on serviceFactory.second, read as a MultiTaskHandler.
                taskHandler.schedule((TaskRequest) requestContext, 3);
                return;
            }
            case 23: {
                Object surface = this.window;
                Object frame = this.callback;
                DeferrableSurfaceHolder holder = (DeferrableSurfaceHolder) frame;
                DeferrableSurface currentSurface = (DeferrableSurface) surface;
                // Releases only when the holder still holds this exact surface; if it has moved on
                // to another surface, nothing is released.
                if (currentSurface == holder.surface) {
                    holder.release();
                }
                return;
            }
            case 24: {
                Object config = this.window;
                Object session = this.callback;
                CameraCallbackHolder cameraCallbackHolder = (CameraCallbackHolder) session;
                SessionConfig.Builder sessionConfigBuilder = (SessionConfig.Builder) config;
                // Removes the receiver, a CameraCallbackHolder, from the builder's camera capture
                // callbacks.
                sessionConfigBuilder.removeCameraCaptureCallback(cameraCallbackHolder);
                return;
            }
            case 25: {
                Object surfaceRequest = this.window;
                Object fragment = this.callback;
                SurfaceOwner surfaceHolder = (SurfaceOwner) fragment;
                Surface surface = (Surface) surfaceRequest;
                SurfaceListener provider = surfaceHolder.callback;
                // Uses whichever listener the holder has when this runs, not when the action was
                // built.
                provider.onSurfaceProvided(surface);
                return;
            }
            case 26: {
                Object callback = this.window;
                Object config = this.callback;
                PreviewHolder previewHolder = (PreviewHolder) config;
                PreviewCallback previewCallback = (PreviewCallback) callback;
                // A released holder ignores the callback; otherwise the callback is stored before
                // onPreviewAvailable, so the holder already references it during the call.
                if (previewHolder.released) {
                    return;
                }
                previewHolder.callback = previewCallback;
                previewCallback.onPreviewAvailable(previewHolder);
                return;
            }
            case 27: {
                Object imageReaderProxy = this.window;
                Object callback = this.callback;
                SafeCloseImageReaderProxy safeCloseImageReaderProxy = (SafeCloseImageReaderProxy) callback;
                MultiRoleHolder multiRoleHolder = (MultiRoleHolder) imageReaderProxy;
                // Closes the reader, sets the secondary flag to false, then closes the primary
                // ImageWriter if there is one.
                safeCloseImageReaderProxy.safeClose();
                ((AtomicBoolean) multiRoleHolder.secondary).set(false);
                ImageWriter imageWriter = (ImageWriter) multiRoleHolder.primary;
                if (imageWriter != null) {
                    imageWriter.close();
                }
                return;
            }
            case 28: {
                Object o = this.window;
                Object o2 = this.callback;
                J document = (J) o2;
                J.a(document, (com.ixrevan.sns.core.presentation.base.m) o);
                return;
            }
            // Reached for kind 29 and any other unlisted kind.
            default: {
                Object o = this.window;
                Object o2 = this.callback;
                K document = (K) o2;
                K.a(document, (com.ixrevan.sns.core.presentation.base.m) o);
            }
        }
    }
}
