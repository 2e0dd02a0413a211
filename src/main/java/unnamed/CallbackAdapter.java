/*
 * Adapts many callback interfaces onto one class. Each instance wraps one target object and a kind
 * byte, and each interface method casts the target to the type it needs and forwards the call.
 * Methods that serve several behaviours switch on kind, so a caller must pair each kind with a
 * target of the matching type, or the cast throws ClassCastException. Shared state lives in the
 * targets, such as the reprocessor's lock and closed flag or the listener registry's executor.
 * sendRequest is the largest path: it gzips a JSON-encoded batch, POSTs it, and maps the HTTP
 * status to a result object.
 */
package unnamed;

import android.media.Image;
import android.os.Bundle;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.webkit.PermissionRequest;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.MetadataImageReader;
import androidx.camera.core.ZoomState;
import androidx.camera.core.impl.AdapterCameraInfo;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.core.resolutionselector.ResolutionFilter;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class CallbackAdapter implements BundleResultListener, BooleanResultCallback, CompleterResolver, AsyncFunction, OnCompleteListener,
        ImageReaderProxy.OnImageAvailableListener, InstanceFactory, SuccessListener, ValueMapper, ImageAnalysis.Analyzer, ResolutionFilter {
    // Selects which wrapped callback this instance stands for
    public final byte kind;
    /**
     * The object every interface method casts and forwards to. It is fixed at construction, so one
     * instance always forwards to the same target.
     */
    public final Object target;

    public CallbackAdapter(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final List filter(List list, int i) {
        return ImageAnalysis.d((Size) this.target, list, i);
    }

    @Override
    public final void analyze(ImageProxy imageProxy) {
        ImageAnalysis.c((ImageAnalysis.Analyzer) this.target, imageProxy);
    }

    @Override
    public final void onComplete(Task task) {
        ((TaskResultHandler) this.target).handle(task);
    }

    /**
     * Answers a WebView permission request. True grants every resource the request listed, and
     * false denies the whole request. A null Boolean throws NullPointerException when it is
     * unboxed.
     */
    @Override
    public final void onResult(Boolean bool) {
        PermissionRequest request = (PermissionRequest) this.target;
        // Read only for its class initialisation
        int unusedState = PermissionDialogs.state;
        if (bool.booleanValue()) {
            request.grant(request.getResources());
            return;
        }
        request.deny();
    }

    /**
     * Kind 0 reads the target as a Range and the argument as a ZoomState. Any other kind reads the
     * target as a LongConverter and passes the argument as a Long, so a non-Long argument fails
     * the cast.
     */
    @Override
    public final Object map(Object obj) {
        switch (this.kind) {
            case 0:
                return AdapterCameraInfo.b((Range) this.target, (ZoomState) obj);
            default:
                return ((LongConverter) this.target).convert((Long) obj);
        }
    }

    @Override
    public final void onImageAvailable(ImageReaderProxy imageReaderProxy) {
        // Kind 5 feeds each new image to the reprocessor's image writer. Any other kind hands the
        // reader, with the MetadataImageReader target, to a static helper.
        switch (this.kind) {
            case 5:
                ImageReprocessor reprocessor = (ImageReprocessor) this.target;
                // The closed check and the queueing happen under the reprocessor's lock, so no
                // image is queued once other code holding that lock has marked it closed.
                synchronized (reprocessor.lock) {
                    if (!reprocessor.closed) {
                        ImageProxy imageProxy = imageReaderProxy.acquireNextImage();
                        // If no image is pending, or its underlying Image is null, nothing is
                        // queued and the call returns quietly.
                        if (imageProxy != null) {
                            Image image = imageProxy.getImage();
                            if (image != null) {
                                // The stored timestamp replaces the image's own only when
                                // overriding is enabled and the value is not the sentinel -1. For
                                // example, timestampNanos 5000 stamps 5000, while -1 keeps the
                                // camera's timestamp.
                                if (reprocessor.overrideTimestamp) {
                                    long timestamp = reprocessor.timestampNanos;
                                    if (timestamp != -1L) {
                                        image.setTimestamp(timestamp);
                                    }
                                }
                                reprocessor.imageWriter.queueInputImage(image);
                            }
                        }
                    }
                }
                return;
            default:
                MetadataImageReader.b((MetadataImageReader) this.target, imageReaderProxy);
                return;
        }
    }

    /**
     * Kind 3 returns a future tied to a waiter on the request-listener registry, bounded by the
     * configured timeout, or an immediate null future. Every other kind forwards the argument to
     * the target FutureFunction.
     */
    @Override
    public final ListenableFutureCompat apply(Object obj) {
        switch (this.kind) {
            case 3:
                RequestTimeoutConfig config = (RequestTimeoutConfig) this.target;
                ListenableFutureCompat future;
                // Boolean.TRUE.equals tolerates null, so both a null argument and false take the
                // immediate-null branch.
                if (Boolean.TRUE.equals((Boolean) obj)) {
                    long timeoutNanos = config.timeoutNanos;
                    ScheduledExecutorService scheduler = config.scheduler;
                    RequestListenerRegistry registry = config.listenerRegistry;
                    ResultMatcher matcher = new ResultMatcher((byte) 20);
                    // Integer division truncates nanoseconds to milliseconds. 1,500,000 ns becomes
                    // 1 ms, and anything below 1,000,000 ns becomes 0 ms.
                    long timeoutMillis = timeoutNanos / 1000000L;
                    ResultWaiter waiter = new ResultWaiter(matcher);
                    // The waiter is registered before any future is built. Once the waiter's
                    // future completes, the remover built from the registry and the waiter runs on
                    // the registry's executor.
                    registry.addListener(waiter);
                    ListenerRemover remover = new ListenerRemover(registry, waiter, (byte) 11);
                    Executor executor = registry.executor;
                    SafeFutureWrapper waiterFuture = waiter.future;
                    waiterFuture.delegate.addListener(remover, executor);
                    // Wraps the waiter's future with the millisecond timeout, scheduled on the
                    // config's scheduler.
                    future = Futures.makeTimeoutFuture(timeoutMillis, scheduler, null, true, waiterFuture);
                } else {
                    future = Futures.immediateFuture(null);
                }
                return future;
            default:
                return (ListenableFutureCompat) ((FutureFunction) this.target).invoke(obj);
        }
    }

    /**
     * Kind 7 calls the target constructor reflectively with no arguments. Every other kind asks
     * the shared allocator for an instance of the target Class, and any failure becomes a
     * RuntimeException suggesting an InstanceCreator, a TypeAdapter or a no-args constructor.
     */
    @Override
    public final Object construct() {
        switch (this.kind) {
            case 7:
                Constructor constructor = (Constructor) this.target;
                Object instance = null;
                try {
                    instance = constructor.newInstance(null);
                } catch (InstantiationException e) {
                    // InstantiationException, for example for an abstract class, is rethrown
                    // unchecked with a readable description of the constructor.
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtils.describeConstructor(constructor) + "' with no args", e);
                } catch (InvocationTargetException e2) {
                    // An exception thrown inside the constructor arrives wrapped, so its cause is
                    // reported instead of the wrapper.
                    ErrorLogger.report("Failed to invoke constructor '" + ReflectionUtils.describeConstructor(constructor) + "' with no args", e2.getCause());
                } catch (IllegalAccessException e3) {
                    ReflectionUtils.rethrowIllegalAccess(e3);
                    throw null;
                }
                return instance;
            default:
                Class type = (Class) this.target;
                try {
                    return UnsafeInstantiator.ALLOCATOR.newInstance(type);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + type
                            + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                            e);
                }
        }
    }

    /**
     * Schedules the repeating-request check on the registry's executor and hands it the completer.
     * If the executor rejects the task, the completer is failed at once so the future does not
     * stay pending. Either way a fixed tag string is returned.
     */
    @Override
    public final Object attachCompleter(FutureCompleter completer) {
        RequestListenerRegistry registry = (RequestListenerRegistry) this.target;
        try {
            registry.executor.execute(new RepeatingRequestCheck(registry, completer, (byte) 1));
        } catch (RejectedExecutionException e) {
            completer.setException(new RuntimeException("Unable to check if repeating request is available. Camera executor shut down."));
        }
        return "isRepeatingRequestAvailable";
    }

    @Override
    public final void onBundleReceived(String str, Bundle bundle) {
        ((DispatchFunction2) this.target).invoke(str, bundle);
    }

    /**
     * Forwards a success value by kind. Kinds 9 and 23 go to one dispatcher type, 10 to 12 to a
     * one-argument function, 19 to 21 to another dispatcher, and 13 to 15 to the credential
     * provider's static handlers for the matching success handler.
     */
    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 9:
                ((CallbackDispatcher) this.target).invoke(obj);
                return;
            case 10:
                ((SwitchFunction1) this.target).invoke(obj);
                return;
            case 11:
                ((SwitchFunction1) this.target).invoke(obj);
                return;
            case 12:
                ((SwitchFunction1) this.target).invoke(obj);
                return;
            case 13:
                CredentialProviderPlayServicesImpl.$r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc((CredentialSuccessHandler) this.target, obj);
                return;
            case 14:
                CredentialProviderPlayServicesImpl.$r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8((CreateCredentialSuccessHandler) this.target, obj);
                return;
            case 15:
                CredentialProviderPlayServicesImpl.$r8$lambda$NQbSk4pvJcM237tlhW3qXRMIF0Y((GetCredentialSuccessHandler) this.target, obj);
                return;
            case 19:
                ((CallbackDispatcher2) this.target).invoke(obj);
                return;
            case 20:
                ((CallbackDispatcher2) this.target).invoke(obj);
                return;
            case 21:
                ((CallbackDispatcher2) this.target).invoke(obj);
                return;
            case 23:
                ((CallbackDispatcher) this.target).invoke(obj);
                return;
            default:
                ((AtomicInteger) this.target).set((Integer) obj);
                return;
        }
    }

    /**
     * POSTs the request body as gzip-compressed JSON to request.url and returns a status, an
     * optional redirect URL and a wait time. Connect or host failures while writing the body give
     * status 500, and encoding or other I/O failures there give 400. Throwables outside that block
     * leave through rethrow$ unchanged.
     */
    public final CountryDocumentsResult sendRequest(final TransportRequest request) throws IOException {
        try {
            JsonTransportEncoder transport = (JsonTransportEncoder) this.target;
            URL url = (URL) request.url;
            if (Log.isLoggable("TRuntime.CctTransportBackend", 4)) {
                Log.i("TRuntime.CctTransportBackend", String.format("Making request to: %s", new Object[]{url}));
            }
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            // Allows 30 s to connect and 130 s to read the response.
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setReadTimeout(130000);
            httpURLConnection.setDoOutput(true);
            // Redirects are not followed here. Statuses 301, 302 and 307 are handed back with
            // their Location below.
            httpURLConnection.setInstanceFollowRedirects(false);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", new Object[]{"3.1.9"}));
            // The body is always gzip-compressed. Accept-Encoding lets the reply be compressed,
            // and it is only decompressed below when the server marks it gzip.
            httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
            String apiKey = (String) request.apiKey;
            // The API key header is sent only when a key is supplied.
            if (apiKey != null) {
                httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
            }
            // The resources close in reverse order, gzip stream first, so its trailer is written
            // before the raw stream closes. The flush at the end pushes buffered JSON into the
            // compressor before that.
            try (OutputStream outputStream = httpURLConnection.getOutputStream();
                 OutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
                DataEncoderHolder dataEncoder = transport.dataEncoder;
                BatchedLogRequest body = (BatchedLogRequest) request.body;
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
                EncoderConfig config = (EncoderConfig) dataEncoder.config;
                JsonValueWriter jsonWriter = new JsonValueWriter(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
                jsonWriter.writeObject(body);
                jsonWriter.finishDocument();
                jsonWriter.jsonWriter.flush();
            } catch (ConnectException | UnknownHostException e) {
                TransportLog.error(e, "CctTransportBackend", "Couldn't open connection, returning with 500");
                return new CountryDocumentsResult(500, null, 0L);
            } catch (EncodingFailure | IOException e2) {
                TransportLog.error(e2, "CctTransportBackend", "Couldn't encode request, returning with 400");
                return new CountryDocumentsResult(400, null, 0L);
            }
            int responseCode = httpURLConnection.getResponseCode();
            if (Log.isLoggable("TRuntime.CctTransportBackend", 4)) {
                Log.i("TRuntime.CctTransportBackend", String.format("Status Code: %d", new Object[]{Integer.valueOf(responseCode)}));
            }
            TransportLog.debug("CctTransportBackend", httpURLConnection.getHeaderField("Content-Type"), "Content-Type: %s");
            TransportLog.debug("CctTransportBackend", httpURLConnection.getHeaderField("Content-Encoding"), "Content-Encoding: %s");
            String headerField;
            switch (responseCode) {
                case 200:
                    // Only a 200 reply is read. Its nextRequestWaitMillis, parsed from the
                    // possibly gunzipped body, becomes the result's wait time.
                    try (InputStream inputStream = httpURLConnection.getInputStream();
                         InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                                 ? new GZIPInputStream(inputStream) : inputStream) {
                        long waitMillis = LogResponseParser.parse(new BufferedReader(new InputStreamReader(gZIPInputStream))).nextRequestWaitMillis;
                        return new CountryDocumentsResult(responseCode, null, waitMillis);
                    }
                case 301:
                case 302:
                case 307:
                    headerField = httpURLConnection.getHeaderField("Location");
                    return new CountryDocumentsResult(responseCode, new URL(headerField), 0L);
                // Every other status, including 4xx and 5xx, returns with no redirect and zero
                // wait.
                default:
                    return new CountryDocumentsResult(responseCode, null, 0L);
            }
        } catch (Throwable th) {
            // Checked exceptions, including IOException from getResponseCode or reading the 200
            // body, propagate as themselves rather than wrapped.
            throw rethrow$(th);
        }
    }

    // Rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
        throw (T) th;
    }
}
