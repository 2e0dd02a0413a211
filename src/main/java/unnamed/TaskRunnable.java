/*
 * Runs one deferred action, chosen by the kind byte, on two objects captured at construction. Each
 * case casts first and second to the types it needs. The cases span camera surfaces, live data,
 * task completion, Capacitor file and WebView calls, location delivery and UI animation. The cases
 * share no state beyond those two fields.
 */
package unnamed;

import com.getcapacitor.JSObject;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.LegacySessionConfig;
import androidx.camera.core.MetadataImageReader;
import androidx.camera.core.Preview;
import androidx.camera.core.SafeCloseImageReaderProxy;
import androidx.camera.core.SessionConfig;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.featuregroup.impl.ResolvedFeatureGroup;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.DeferrableSurfaces;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.LiveDataObservable;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.impl.utils.MappingRedirectableLiveData;

import com.capacitorjs.plugins.filesystem.FilesystemPlugin;
import com.getcapacitor.cordova.MockCordovaWebViewImpl;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import zendesk.ui.android.conversation.receipt.MessageReceiptView;

public final class TaskRunnable
        implements Runnable {
    
    /**
     * Selects the case in run; any value not listed, including negative bytes, takes the default
     * executor hand-off.
     */
    public final byte kind;
    /**
     * Its meaning and type depend on kind, and a mismatch surfaces as ClassCastException only when
     * run executes.
     */
    public final Object first;
    public final Object second;
    
    public TaskRunnable(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
    
    /**
     * Runs synchronously on the calling thread, so whichever executor or handler received this
     * runnable decides where the work happens.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((SurfaceTarget) this.first).onSurfaceProvided((Surface) this.second);
                break;

            case 1: {
                FirebaseMessaging messaging = (FirebaseMessaging) this.first;
                CompletionSource source = (CompletionSource) this.second;
                // The result is set on success. Any Exception from the call goes to the same
                // source instead, so waiting callers see the failure.
                try {
                    source.setResult(messaging.a());
                } catch (Exception exception) {
                    source.setException(exception);
                }
                break;
            }

            case 2: {
                String fragmentName = (String) this.first;
                PolicyViolation violation = (PolicyViolation) this.second;
                // Logs the violation and rethrows it out of run, so the thread executing this task
                // fails.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in ".concat(fragmentName), violation);
                throw violation;
            }

            case 3:
                ((ContinuationHandle) this.first).resume((ReturnValue) this.second, Unit.INSTANCE);
                break;

            case 4:
                // Passes both objects to the helper unchanged; this runnable only moves the call
                // onto the thread that runs it.
                ImageAnalysis.a((SafeCloseImageReaderProxy) this.first, (SafeCloseImageReaderProxy) this.second);
                break;

            case 5: {
                ResultComputation computation = (ResultComputation) this.first;
                CompletionSource source2 = (CompletionSource) this.second;
                try {
                    // Follows the same completion pattern as case 1, with the value coming from
                    // computation.compute().
                    source2.setResult(computation.compute());
                } catch (Exception exception) {
                    source2.setException(exception);
                }
                break;
            }

            case 6: {
                ServiceHolder holder = (ServiceHolder) this.first;
                CallbackHolder callback = (CallbackHolder) this.second;
                ServiceFactory factory = holder.factory;
                String tag = holder.tag;
                // Wraps the callback with the holder's tag and dispatches it under the name
                // onRedirectReceived.
                factory.dispatch(new TaggedCallback(factory, callback, tag, (byte) 9), "onRedirectReceived");
                break;
            }

            case 7: {
                JobService service = (JobInfoSchedulerService) this.first;
                JobParameters params = (JobParameters) this.second;
                int id = JobInfoSchedulerService.a;
                // Marks the job done without asking for a reschedule.
                service.jobFinished(params, false);
                break;
            }

            case 8: {
                FileRequest request = (FileRequest) this.first;
                JSObject result = (JSObject) this.second;
                FilesystemPlugin plugin = (FilesystemPlugin) request.owner;
                // The media scan runs only with a legacy implementation and a DOCUMENTS or
                // EXTERNAL_STORAGE directory, so CACHE, for example, skips it. The call is
                // resolved with result in every case.
                if (plugin.legacyImplementation != null) {
                    String directory = (String) request.directory;
                    // Directory names are compared case-sensitively with equals.
                    if ("DOCUMENTS".equals(directory) || "EXTERNAL_STORAGE".equals(directory)) {
                        MediaScannerConnection.scanFile(plugin.getContext(), new String[]{result.getString("path")},
                                null, null);
                    }
                }
                ((BridgeCall) request.call).resolve(result);
                break;
            }

            case 9: {
                FileRequest request2 = (FileRequest) this.first;
                // The rejection message is the prefix followed by the exception's localized
                // message.
                Exception ex = (Exception) this.second;
                ((BridgeCall) request2.call).reject(TextHelper.join("Error downloading file: ", ex.getLocalizedMessage()),
                        null, ex, null);
                break;
            }

            case 10: {
                ResolvedFeatureGroup resolvedFeatureGroup = (ResolvedFeatureGroup) this.first;
                SessionConfig sessionConfig = (LegacySessionConfig) this.second;
                Set featuresSet = new HashSet<>();
                // A null group still notifies the listener, with an empty set.
                if (resolvedFeatureGroup != null) {
                    featuresSet.addAll(resolvedFeatureGroup.getFeatures());
                }
                sessionConfig.getFeatureSelectionListener().accept(featuresSet);
                break;
            }

            case 11:
                LiveDataObservable.e((LiveDataObservable) this.first, (Observable.Observer) this.second);
                break;

            case 12:
                LiveDataObservable.f((LiveDataObservable) this.first, (ObserverAdapter) this.second);
                break;

            case 13:
                LiveDataObservable.b((Map.Entry) this.first, (LiveDataObservable.Result) this.second);
                break;

            case 14:
                ((LocationConsumer) this.first).accept((Location) this.second);
                break;

            case 15:
                ((LocationReceiver) this.first).accept((Location) this.second);
                break;

            case 16:
                MappingRedirectableLiveData.b((MappingRedirectableLiveData) this.first, (LiveDataMapper) this.second);
                break;

            // The script runs in the WebView with no result callback, so its return value is
            // discarded.
            case 17:
                ((WebView) this.first).evaluateJavascript((String) this.second, null);
                break;

            case 18: {
                View imageView = (ImageView) this.first;
                MessageReceiptView rcv = (MessageReceiptView) this.second;
                int companionValue = MessageReceiptView.e;
                // Shows the image view, then sets the receipt icon invisible and fades it in from
                // transparent over 300 ms.
                imageView.setVisibility(0);
                View receiptIcon = rcv.b;
                receiptIcon.animate().cancel();
                receiptIcon.setAlpha(0.0F);
                receiptIcon.setVisibility(4);
                // When the fade ends, a DispatchRunnable of kind 22 runs on the icon.
                receiptIcon.animate()
                        .alpha(1.0F)
                        .setDuration(300L)
                        .withEndAction(new DispatchRunnable(receiptIcon, (byte) 22))
                        .start();
                // Only OUTBOUND_SENDING calls rcv.a(); every other status makes the icon visible
                // right away.
                if (rcv.d.a.b == ReceiptStatus.OUTBOUND_SENDING) {
                    rcv.a();
                } else {
                    receiptIcon.setVisibility(0);
                }
                break;
            }

            case 19:
                MetadataImageReader.a((MetadataImageReader) this.first,
                        (ImageReaderProxy.OnImageAvailableListener) this.second);
                break;

            case 20: {
                MockCordovaWebViewImpl.CapacitorEvalBridgeMode bridgeMode = (MockCordovaWebViewImpl.CapacitorEvalBridgeMode) this.first;
                String script = ((ScriptSource) this.second).getScript();
                // A null script is skipped instead of being evaluated.
                if (script != null) {
                    bridgeMode.a.evaluateJavascript(script, null);
                }
                break;
            }

            case 21: {
                ValueReceiver rcv2 = (ValueReceiver) this.first;
                ValueResult res2 = (ValueResult) this.second;
                // Delivers the result with Unit as the accompanying value.
                Unit unit = Unit.INSTANCE;
                ((PausingReceiver) rcv2).deliver(res2, unit);
                break;
            }

            case 22:
                Preview.c((Preview.SurfaceProvider) this.first, (SurfaceRequest) this.second);
                break;

            case 23:
                Preview.b((Preview) this.first, (CameraInternal) this.second);
                break;

            case 24: {
                SurfaceRequestForwarder forwarder = (SurfaceRequestForwarder) this.first;
                SurfaceRequest request5 = (SurfaceRequest) this.second;
                // Forwards the request to the surface provider held by the forwarder's owner.
                forwarder.owner.surfaceProvider.onSurfaceRequested(request5);
                break;
            }

            case 25: {
                SessionSurfaceHolder holder3 = (SessionSurfaceHolder) this.first;
                DeferrableSurface defSurface = (DeferrableSurface) this.second;
                // Releases one use of every surface in the holder, then one use of the extra
                // surface when one is given.
                DeferrableSurfaces.decrementAll(holder3.surfaces);
                if (defSurface != null) {
                    defSurface.decrementUseCount();
                }
                break;
            }

            case 26: {
                ItemCollector collector = (ItemCollector) this.first;
                ItemResult result3 = (ItemResult) this.second;
                // The whole notification loop holds collector.lock, and each listener receives the
                // result with false as its flag.
                synchronized (collector.lock) {
                    for (ItemListener listener : (ArrayList<ItemListener>) collector.listeners) {
                        listener.onResult(result3, false);
                    }
                }
                break;
            }

            case 27: {
                ScannerView scannerView = (ScannerView) this.first;
                Future future = (ListenableFutureCompat) this.second;
                // Results are handled only while the view is attached and its camera executor is
                // still running; otherwise the future is dropped.
                if (scannerView.isAttachedToWindow() && !scannerView.cameraExecutor.isShutdown()) {
                    try {
                        // get blocks until the future is done. Any exception, including a failed
                        // cast, is reported as QR_SCANNER_CAMERA_UNAVAILABLE.
                        Object obj = future.get();
                        ScanResult result4 = (ScanResult) obj;
                        scannerView.handleResult(result4);
                    } catch (Exception ignore) {
                        scannerView.onError.invoke(ScanError.QR_SCANNER_CAMERA_UNAVAILABLE);
                    }
                }
                break;
            }

            case 28: {
                Function1 callback = (Function1) this.first;
                String text = (String) this.second;
                callback.invoke(text);
                break;
            }

            // Any kind not listed above runs second on the executor in first.
            default:
                ((Executor) this.first).execute((Runnable) this.second);
                break;
        }
    }
}
