/*
 * Glues many callback interfaces onto one final class that carries three untyped objects and a tag
 * byte, all set once in the constructor. Each interface method casts first, second and third to
 * the types its case expects, and methods with several cases choose one by the tag. Some methods
 * build further instances of this class and pass them on as callbacks. execute() hands a tag-15
 * instance to the event store's transaction, which runs transform to write the event rows. The
 * video-encoder branch of attachCompleter registers a tag-21 instance whose onSurfaceProvided
 * later completes the same completer. The frame-tracking callback e reads another instance from
 * the tracer and uses its fields as an integration, a weak activity reference and a name.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.InputConfiguration;
import android.hardware.camera2.params.OutputConfiguration;
import android.net.http.UrlResponseInfo;
import android.os.Build;
import android.os.CancellationSignal;
import android.util.Base64;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.webkit.GeolocationPermissions;

import androidx.camera.core.Logger;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.view.PreviewView;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.google.firebase.messaging.FirebaseMessaging;
import com.tortazo.threatmetrix.TMXEndNotifier;
import com.tortazo.threatmetrix.TMXProfilingHandle;

import ee.forgr.capacitor_updater.CapacitorUpdaterPlugin;

import io.sentry.android.core.ActivityLifecycleIntegration;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * A call only works when the tag and the three objects match what the invoked method's branch
 * casts them to; a mismatch fails with ClassCastException at the first cast, before any side
 * effect in that branch.
 */
public final class TaggedCallback2 implements ThrowingRunnable, PermissionListener, UpdateResultCallback, AsyncFunction, TaskContinuation, GuardedSection, FailureListener, ReleaseAction, FutureResolver, io.sentry.f4, SurfaceRequest.TransformationInfoListener, StoreFunction, TMXEndNotifier, SurfaceUpdateListener, io.sentry.b4, io.sentry.j7, io.sentry.c4 {
    /**
     * Selects the branch in methods that switch on it; methods without a switch ignore it. Values
     * handled explicitly are 0 and 1 in run, 3 in handleUpdateResult, 10 and 11 in
     * attachCompleter, 15 and 16 in transform, 19 in complete and 26 in d; any other value takes
     * that method's default branch.
     */
    public final byte tag;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The tag comes last in the parameter list even though it is declared first among the fields,
     * so callers pass the three objects first and the tag byte after them.
     */
    public TaggedCallback2(Object first, Object second, Object third, byte tag) {
        this.tag = tag;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Applies the event to the scope's current session. The crash status starts as Crashed when
     * event.f() is non-null and null otherwise, a user-agent value is taken from the event's
     * header map when present, and a mechanism hint replaces the status with Abnormal. All of
     * these go to session.d. A null session only logs at INFO level through the scope's options
     * logger.
     */
    @Override
    public void a(io.sentry.f7 session) {
        ScopeHolder scope = (ScopeHolder) this.first;
        io.sentry.h5 event = (io.sentry.h5) this.second;
        io.sentry.l0 hint = (io.sentry.l0) this.third;
        if (session != null) {
            io.sentry.e7 crash;
            if (event.f() != null) {
                crash = io.sentry.e7.Crashed;
            } else {
                crash = null;
            }
            boolean crashedOrAnyException = false;
            // The flag passed to d is true either for a Crashed status or when event.g() is true,
            // so it can be true even when the status stays null.
            if (io.sentry.e7.Crashed == crash || event.g()) {
                crashedOrAnyException = true;
            }
            String str = null;
            // Each link of event.d.f is checked before the lookup, so a missing request or header
            // map leaves the user agent null instead of throwing; the key must match exactly as
            // "user-agent".
            if (event.d != null && event.d.f != null && event.d.f.containsKey("user-agent")) {
                str = (String) event.d.f.get("user-agent");
            }
            Object typeCheckHint = hint.b("sentry:typeCheckHint");
            String mechanism;
            // When the hint is an io.sentry.hints.a, its e() becomes the mechanism and the status
            // becomes Abnormal, overriding a Crashed status set above; any other hint leaves the
            // mechanism null.
            if (typeCheckHint instanceof io.sentry.hints.a) {
                mechanism = ((io.sentry.hints.a) typeCheckHint).e();
                crash = io.sentry.e7.Abnormal;
            } else {
                mechanism = null;
            }
            // session.b is called only when d returns true and the session's g is no longer Ok
            // afterwards; d runs first, so the g read here is the value after d.
            if (session.d(crash, str, crashedOrAnyException, mechanism) && session.g != io.sentry.e7.Ok) {
                session.b(io.sentry.n.j());
            }
            return;
        }
        ((io.sentry.v6) scope.options).getLogger().q(io.sentry.SentryLevel.INFO, "Session is null on scope.withSession");
    }

    /**
     * Runs inside a store operation and chooses the work by tag: 15 writes one event and its rows,
     * 16 turns a cursor of event rows into records, and any other tag turns a cursor of drop
     * counts into a client metrics object.
     */
    @Override
    public Object transform(Object obj) {
        switch (this.tag) {
            case 15: {
                EventStore store = (EventStore) this.first;
                EventInternal eventInternal = (EventInternal) this.second;
                EventPayload priorityMapping = eventInternal.encodedPayload;
                String transport = eventInternal.transportName;
                TransportContextInfo transportContext = (TransportContextInfo) this.third;
                SQLiteDatabase database = (SQLiteDatabase) obj;
                // Current database size is page_count times page_size, both read from the store's
                // own database rather than the passed handle; for example 1000 pages of 4096 bytes
                // give 4,096,000 bytes.
                long simpleQueryForLong = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long storageSize = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * simpleQueryForLong;
                StoreConfig config = store.config;
                Object result;
                // At or above the configured maximum nothing is written: one drop is recorded with
                // CACHE_FULL for this transport and -1L is returned instead of a row id.
                if (storageSize >= config.maxStorageSizeInBytes) {
                    store.recordDroppedEvent(1L, DropReason.CACHE_FULL, transport);
                    result = -1L;
                } else {
                    // An existing transport context row is reused by id; otherwise a new row is
                    // inserted with next_request_ms 0, the priority's numeric code and, only when
                    // extras are non-null, the extras in Base64 with default flags, and its new
                    // row id is used.
                    Long existingContextId = EventStore.getTransportContextId(database, transportContext);
                    long contextId;
                    if (existingContextId != null) {
                        contextId = existingContextId;
                    } else {
                        ContentValues contextValues = new ContentValues();
                        contextValues.put("backend_name", transportContext.backendName);
                        contextValues.put("priority", Integer.valueOf(PriorityCodes.toValue(transportContext.priority)));
                        contextValues.put("next_request_ms", 0);
                        byte[] extras = transportContext.extras;
                        if (extras != null) {
                            contextValues.put("extras", Base64.encodeToString(extras, 0));
                        }
                        contextId = database.insert("transport_contexts", null, contextValues);
                    }
                    int maxBlobSize = config.maxBlobByteSizePerRow;
                    byte[] bytes = priorityMapping.bytes;
                    // Payloads of exactly maxBlobSize bytes still count as inline; only strictly
                    // larger payloads move into chunk rows.
                    boolean inline = bytes.length <= maxBlobSize;
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("context_id", Long.valueOf(contextId));
                    contentValues.put("transport_name", transport);
                    contentValues.put("timestamp_ms", Long.valueOf(eventInternal.eventMillis));
                    contentValues.put("uptime_ms", Long.valueOf(eventInternal.uptimeMillis));
                    contentValues.put("payload_encoding", priorityMapping.encoding.name);
                    contentValues.put("code", eventInternal.code);
                    String str = "num_attempts";
                    contentValues.put(str, 0);
                    contentValues.put("inline", Boolean.valueOf(inline));
                    // A chunked event keeps an empty payload column; its bytes are written below
                    // into event_payloads under the row id this insert returns, which is why the
                    // chunks are written after the event row.
                    contentValues.put("payload", inline ? bytes : new byte[0]);
                    long insert = database.insert("events", null, contentValues);
                    if (!inline) {
                        // Payloads larger than one row are stored in ordered chunks.
                        int chunkCount = (int) Math.ceil((double) bytes.length / maxBlobSize);
                        for (int sequence = 1; sequence <= chunkCount; sequence++) {
                            byte[] chunk = Arrays.copyOfRange(bytes, (sequence - 1) * maxBlobSize, Math.min(sequence * maxBlobSize, bytes.length));
                            ContentValues chunkValues = new ContentValues();
                            chunkValues.put("event_id", Long.valueOf(insert));
                            chunkValues.put("sequence_num", Integer.valueOf(sequence));
                            chunkValues.put("bytes", chunk);
                            database.insert("event_payloads", null, chunkValues);
                        }
                    }
                    // One event_metadata row is written per auto-metadata entry, tied to the same
                    // event row id; keys and values are cast to String.
                    for (Map.Entry entry : (Set<Map.Entry>) Collections.unmodifiableMap(eventInternal.autoMetadata).entrySet()) {
                        ContentValues metadataValues = new ContentValues();
                        metadataValues.put("event_id", Long.valueOf(insert));
                        metadataValues.put("name", (String) entry.getKey());
                        metadataValues.put("value", (String) entry.getValue());
                        database.insert("event_metadata", null, metadataValues);
                    }
                    // The new event row id is the result; execute() casts whatever this returns to
                    // Long.
                    result = insert;
                }
                return result;
            }
            // Reads each cursor row as: 0 event id, 1 transport name, 2 event time, 3 uptime, 4
            // encoding name, 5 inline payload, 6 code, 7 inline flag (non-zero means inline). Each
            // rebuilt event is appended to the given list with its id and transport context, and
            // the method itself returns null.
            case 16: {
                EventStore store = (EventStore) this.first;
                ArrayList arrayList = (ArrayList) this.second;
                TransportContextInfo transportContext = (TransportContextInfo) this.third;
                Cursor cursor = (Cursor) obj;
                while (cursor.moveToNext()) {
                    long eventId = cursor.getLong(0);
                    boolean inline = cursor.getInt(7) != 0;
                    ScrollState builder = new ScrollState(0);
                    builder.autoMetadata = new HashMap<>();
                    String string = cursor.getString(1);
                    // A null transport name is reported and stops the loop; records already
                    // appended stay in the list and later rows are not read.
                    if (string == null) {
                        ErrorLogger.reportNull("Null transportName");
                        break;
                    }
                    builder.transportName = string;
                    builder.eventMillis = cursor.getLong(2);
                    builder.uptimeMillis = cursor.getLong(3);
                    if (inline) {
                        String encodingName = cursor.getString(4);
                        // A null encoding name falls back to EventStore.DEFAULT_ENCODING; the same
                        // rule is repeated for the chunked case.
                        PayloadEncoding encoding = encodingName == null ? EventStore.DEFAULT_ENCODING : new PayloadEncoding(encodingName);
                        builder.encodedPayload = new EventPayload(encoding, cursor.getBlob(5));
                    } else {
                        String encodingName = cursor.getString(4);
                        PayloadEncoding encoding = encodingName == null ? EventStore.DEFAULT_ENCODING : new PayloadEncoding(encodingName);
                        // Chunks are queried in sequence_num order and concatenated; for chunks of
                        // 1000, 1000 and 500 bytes the payload is 2500 bytes, copied at offsets 0,
                        // 1000 and 2000. An event with no chunk rows gets an empty payload.
                        Cursor query = store.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(eventId)}, null, null, "sequence_num");
                        byte[] payload;
                        try {
                            ArrayList chunks = new ArrayList<>();
                            int totalLength = 0;
                            while (query.moveToNext()) {
                                byte[] blob = query.getBlob(0);
                                chunks.add(blob);
                                totalLength += blob.length;
                            }
                            payload = new byte[totalLength];
                            int offset = 0;
                            for (int index = 0; index < chunks.size(); index++) {
                                byte[] chunk = (byte[]) chunks.get(index);
                                System.arraycopy(chunk, 0, payload, offset, chunk.length);
                                offset += chunk.length;
                            }
                        } finally {
                            // Closed in finally so the chunk cursor is released even if reading a
                            // blob throws.
                            query.close();
                        }
                        builder.encodedPayload = new EventPayload(encoding, payload);
                    }
                    // The code is set only when its column is not SQL NULL; otherwise the builder
                    // keeps its default.
                    if (!cursor.isNull(6)) {
                        builder.code = cursor.getInt(6);
                    }
                    EventInternal event = builder.build();
                    arrayList.add(new PersistedEventRecord(eventId, transportContext, event));
                }
                return null;
            }
            // Groups cursor rows of (log source, reason code, count) by log source, then fills
            // internalFileSource with the time window, storage stats and package name, and builds
            // the ClientMetrics from those fields.
            default: {
                EventStore store = (EventStore) this.first;
                HashMap hashMap = (HashMap) this.second;
                InternalFileSource internalFileSource = (InternalFileSource) this.third;
                ArrayList sourceMetrics = (ArrayList) internalFileSource.sourceMetrics;
                Cursor cursor = (Cursor) obj;
                store.getClass();
                while (cursor.moveToNext()) {
                    String logSource = cursor.getString(0);
                    int reasonCode = cursor.getInt(1);
                    DropReason reason = DropReason.REASON_UNKNOWN;
                    // Codes 1 to 6 map to named reasons and 0 stays REASON_UNKNOWN; any other code
                    // is logged as a warning and also treated as REASON_UNKNOWN.
                    if (reasonCode != 0) {
                        if (reasonCode == 1) {
                            reason = DropReason.MESSAGE_TOO_OLD;
                        } else if (reasonCode == 2) {
                            reason = DropReason.CACHE_FULL;
                        } else if (reasonCode == 3) {
                            reason = DropReason.PAYLOAD_TOO_BIG;
                        } else if (reasonCode == 4) {
                            reason = DropReason.MAX_RETRIES_REACHED;
                        } else if (reasonCode == 5) {
                            reason = DropReason.INVALID_PAYLOD;
                        } else if (reasonCode == 6) {
                            reason = DropReason.SERVER_ERROR;
                        } else {
                            WidgetRenderUseCase.warn("SQLiteEventStore", reasonCode, "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN");
                        }
                    }
                    long count = cursor.getLong(2);
                    // The first row for a log source creates its list, so each source's counts
                    // keep the order in which the cursor returned them.
                    if (!hashMap.containsKey(logSource)) {
                        hashMap.put(logSource, new ArrayList<>());
                    }
                    ((List) hashMap.get(logSource)).add(new DroppedEventCount(count, reason));
                }
                // One LogSourceMetrics per source, each with an unmodifiable view of its list; the
                // order of sources follows HashMap iteration, not cursor order.
                for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                    int defaultValue = LogSourceMetrics.defaultValue;
                    new ArrayList<>();
                    String key = (String) entry.getKey();
                    List list = Collections.unmodifiableList((List) entry.getValue());
                    sourceMetrics.add(new LogSourceMetrics(key, list));
                }
                long now = store.wallClock.getTime();
                SQLiteDatabase database = store.getDatabase();
                // The window runs from the stored last_metrics_upload_ms to the wall clock time
                // read just above; the lookup runs in its own transaction on the store's database.
                database.beginTransaction();
                TimeWindow window;
                try {
                    Cursor rawQuery = database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
                    try {
                        rawQuery.moveToNext();
                        long lastUpload = rawQuery.getLong(0);
                        window = new TimeWindow(lastUpload, now);
                    } finally {
                        rawQuery.close();
                    }
                    // Marked successful only after the cursor has been read and closed without
                    // throwing; endTransaction runs in every case.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                internalFileSource.window = window;
                long simpleQueryForLong = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long storageSize = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * simpleQueryForLong;
                // The size reported here is measured as in the insert branch, but the maximum
                // comes from StoreConfig.DEFAULT rather than from store.config.
                long maxStorageSize = StoreConfig.DEFAULT.maxStorageSizeInBytes;
                StorageStats storageStats = new StorageStats(storageSize, maxStorageSize);
                internalFileSource.storage = new GlobalMetrics(storageStats);
                // The namespace is the package name from the provider; the result is assembled
                // from the three values just stored on internalFileSource plus an unmodifiable
                // view of the source list.
                internalFileSource.namespace = (String) store.packageNameProvider.get();
                return new ClientMetrics((TimeWindow) internalFileSource.window, Collections.unmodifiableList(sourceMetrics), (GlobalMetrics) internalFileSource.storage, (String) internalFileSource.namespace);
            }
        }
    }

    /**
     * Starts work that will complete the given completer and returns an object for the caller; the
     * returned value is not the work's result, which arrives only through the completer.
     */
    @Override
    public Object attachCompleter(FutureCompleter completer) {
        switch (this.tag) {
            // The job is looked up in the coroutine context and a cancellation listener for it is
            // added on the direct executor before the launch. The block is wrapped together with
            // the completer, and the launched value is returned.
            case 10: {
                CoroutineContext coroutineContext = (CoroutineContext) this.first;
                CoroutineStart start = (CoroutineStart) this.second;
                Function2 block = (Function2) this.third;
                CoroutineJobHandle job = (CoroutineJobHandle) coroutineContext.get(JobKeys.JOB);
                completer.addCancellationListener(new DispatchRunnable(job, (byte) 13), DirectExecutor.INSTANCE);
                return CoroutineLauncher.launch(CoroutineUtils.scopeOf(coroutineContext), null, start, new PluginSuspendLambda(block, completer, null, (byte) 12), 1);
            }
            case 11: {
                Executor executor = (Executor) this.first;
                String debugString = (String) this.second;
                Function0 callable = (Function0) this.third;
                // The flag starts false and is shared by the cancellation listener and the task
                // run on the given executor; the listener is added first, so it is in place before
                // the task can run. The debug string is returned as the future's label.
                AtomicBoolean callableInvoked = new AtomicBoolean(false);
                completer.addCancellationListener(new CancelFlagListener(callableInvoked, (byte) 0), DirectExecutor.INSTANCE);
                executor.execute(new GuardedCallTask(callableInvoked, completer, callable, (byte) 0));
                return debugString;
            }
            // Creates the video encoder, stores it in session.videoEncoder and waits for its input
            // surface. An init failure is logged and sets the exception on the completer, and the
            // labeled break skips the surface wiring; the label string is still returned.
            default: {
                EncoderSession session = (EncoderSession) this.first;
                SurfaceRequest surfaceRequest = (SurfaceRequest) this.second;
                VideoEncoderSettings config = (VideoEncoderSettings) this.third;
                configure: {
                    MediaEncoder encoder;
                    try {
                        EncoderFactory encoderFactory = session.encoderFactory;
                        Executor executor = session.executor;
                        int sessionType = surfaceRequest.getSessionType();
                        encoderFactory.getClass();
                        encoder = session.videoEncoder = new MediaEncoder(executor, config, sessionType);
                    } catch (EncoderInitException e) {
                        Logger.e("VideoEncoderSession", "Unable to initialize video encoder.", e);
                        completer.setException(e);
                        break configure;
                    }
                    EncoderInputSource input = encoder.input;
                    // Only a surface-based encoder input is accepted; any other input fails the
                    // completer with an AssertionError and no listener is registered.
                    if (!(input instanceof SurfaceInputSource)) {
                        completer.setException(new AssertionError("The EncoderInput of video isn't a SurfaceInput."));
                    } else {
                        SurfaceInputSource surfaceInput = (SurfaceInputSource) input;
                        Executor executor2 = session.sequentialExecutor;
                        // This tag-21 instance carries the session, the completer and the surface
                        // request, and its onSurfaceProvided is what later completes the
                        // completer.
                        TaggedCallback2 listener = new TaggedCallback2(session, completer, surfaceRequest, (byte) 21);
                        Surface surface;
                        // Listener, executor and current surface are handled under the input's
                        // lock in one step. A surface that already exists is delivered right away
                        // on the session's sequential executor; if it is still null nothing is
                        // posted here.
                        synchronized (surfaceInput.lock) {
                            surfaceInput.listener = listener;
                            executor2.getClass();
                            surfaceInput.listenerExecutor = executor2;
                            surface = surfaceInput.surface;
                        }
                        if (surface != null) {
                            try {
                                executor2.execute(new SurfaceUpdateDispatch(listener, surface, (byte) 0));
                            } catch (RejectedExecutionException e) {
                                Logger.e(surfaceInput.owner.tag, "Unable to post to the supplied executor.", e);
                            }
                        }
                    }
                }
                // Returned as the future's debug description whatever the outcome above.
                return "ConfigureVideoEncoderFuture " + session;
            }
        }
    }

    /**
     * Handles a surface from the encoder input according to the session's state index. Only index
     * 1 hands the surface to the surface request and completes the completer with the encoder.
     * Index 3 forwards the surface to an update listener, indexes 0, 2 and 4 complete with null,
     * and other indexes are only reported.
     */
    @Override
    public void onSurfaceProvided(Surface surface) {
        EncoderSession session = (EncoderSession) this.first;
        FutureCompleter newCompleter = (FutureCompleter) this.second;
        SurfaceRequest surfaceRequest = (SurfaceRequest) this.third;
        switch (BitMixer.index(session.state)) {
            case 0:
                Logger.d("VideoEncoderSession", "Not provide surface in " + HashMath.stateName(session.state));
                newCompleter.set(null);
                return;
            case 1:
                // If the request has already been serviced, the completer gets null and the
                // session is released, so the surface is never used.
                if (surfaceRequest.isServiced()) {
                    Logger.d("VideoEncoderSession", "Not provide surface, " + Objects.toString(surfaceRequest, "EMPTY") + " is already serviced.");
                    newCompleter.set(null);
                    session.release();
                    return;
                }
                session.activeSurface = surface;
                Logger.d("VideoEncoderSession", "provide surface: " + surface);
                // The surface is stored on the session, then provided to the request with a tag-5
                // consumer on the sequential executor. The state becomes 4 and only then is the
                // completer set to the encoder.
                surfaceRequest.provideSurface(surface, session.sequentialExecutor, new TaggedConsumer(session, (byte) 5));
                session.state = 4;
                newCompleter.set(session.videoEncoder);
                return;
            case 2:
                Logger.d("VideoEncoderSession", "Not provide surface in " + HashMath.stateName(session.state));
                newCompleter.set(null);
                return;
            // At index 3 the surface goes to the session's update listener on its executor, and
            // only when both the listener and the executor are set; the completer is left
            // untouched here.
            case 3:
                if (session.surfaceUpdateListener != null) {
                    Executor updateExecutor = session.surfaceUpdateExecutor;
                    if (updateExecutor != null) {
                        updateExecutor.execute(new TaggedRunnable(session, surface, (byte) 25));
                    }
                }
                Logger.w("VideoEncoderSession", "Surface is updated in READY state: " + surface);
                return;
            case 4:
                Logger.d("VideoEncoderSession", "Not provide surface in " + HashMath.stateName(session.state));
                newCompleter.set(null);
                return;
            // An unhandled state is reported through Messages.report and leaves the completer as
            // it is.
            default:
                Messages.report("State ", HashMath.stateName(session.state), " is not handled");
                return;
        }
    }

    /**
     * Tag 3 passes the plugin, the call handle, the Boolean and the result map to the plugin's
     * static J. Other tags post a tag-8 task to the UI thread through updater.b with the dialog,
     * the flag array and the map, so that work runs on the main thread and not on the thread
     * delivering the result.
     */
    @Override
    public void handleUpdateResult(HashMap map) {
        byte by = this.tag;
        Object obj = this.third;
        Object obj2 = this.second;
        Object block = this.first;
        switch (by) {
            case 3:
                CapacitorUpdaterPlugin.J((CapacitorUpdaterPlugin) block, (PluginCallHandle) obj2, (Boolean) obj, map);
                break;
            default:
                ee.forgr.capacitor_updater.e updater = (ee.forgr.capacitor_updater.e) block;
                AlertDialog progressBar = (AlertDialog) obj2;
                boolean[] flags = (boolean[]) obj;
                updater.b.runOnUiThread(new TaggedUiTask(updater, progressBar, flags, map, (byte) 8));
                break;
        }
    }

    /**
     * Tag 19 dispatches under the label "deregisterUserContext callback" and other tags under
     * "checkRegistration callback". In both cases the result is wrapped with the third dispatcher
     * in a TaggedAction (tag 16 or 15) and passed to dispatch together with the second dispatcher.
     */
    @Override // com.tortazo.threatmetrix.TMXEndNotifier
    public void complete(TMXProfilingHandle.Result result) {
        byte by = this.tag;
        CallbackDispatcher callbackDispatcher = (CallbackDispatcher) this.third;
        CallbackDispatcher callbackDispatcher2 = (CallbackDispatcher) this.second;
        TmxImplementation tmxImplementation = (TmxImplementation) this.first;
        switch (by) {
            case 19:
                tmxImplementation.dispatch("deregisterUserContext callback", callbackDispatcher2, new TaggedAction(callbackDispatcher, result, (byte) 16));
                break;
            default:
                tmxImplementation.dispatch("checkRegistration callback", callbackDispatcher2, new TaggedAction(callbackDispatcher, result, (byte) 15));
                break;
        }
    }

    /**
     * Both branches bind the transaction to the scope through M only when no span is current;
     * otherwise they log at DEBUG that it is not bound. The integration's options d may be null
     * and is checked, while the gesture branch logs through its c without a check.
     */
    @Override
    public void d(io.sentry.n1 current) {
        byte by = this.tag;
        Object obj = this.third;
        Object obj2 = this.second;
        Object block = this.first;
        switch (by) {
            case 26: {
                ActivityLifecycleIntegration integration = (ActivityLifecycleIntegration) block;
                io.sentry.b1 scope = (io.sentry.b1) obj2;
                io.sentry.n1 transaction = (io.sentry.n1) obj;
                if (current == null) {
                    scope.M(transaction);
                } else {
                    io.sentry.v6 options = integration.d;
                    if (options != null) {
                        options.getLogger().q(
                                io.sentry.SentryLevel.DEBUG,
                                "Transaction '%s' won't be bound to the Scope since there's one already in there.",
                                transaction.getName()
                        );
                    }
                }
                break;
            }
            default: {
                io.sentry.android.core.internal.gestures.h gestureListener = (io.sentry.android.core.internal.gestures.h) block;
                io.sentry.b1 scope = (io.sentry.b1) obj2;
                io.sentry.n1 transaction = (io.sentry.n1) obj;
                if (current == null) {
                    scope.M(transaction);
                } else {
                    gestureListener.c.getLogger().q(
                            io.sentry.SentryLevel.DEBUG,
                            "Transaction '%s' won't be bound to the Scope since there's one already in there.",
                            transaction.getName()
                    );
                }
                break;
            }
        }
    }

    /**
     * Forwards the span to the second callback when one is set. It then records frame counts for
     * the activity held by tracer.r.i, if that is set, and finally stores the performance
     * collector's result for this tracer.
     */
    @Override // io.sentry.j7
    public void e(io.sentry.h7 span) {
        io.sentry.d7 tracer = (io.sentry.d7) this.first;
        io.sentry.j7 otherTracer = (io.sentry.j7) this.second;
        AtomicReference atomicReference = (AtomicReference) this.third;
        if (otherTracer != null) {
            otherTracer.e(span);
        }
        // The instance found here is read as integration in first, a weak activity reference in
        // second and the activity name in third.
        TaggedCallback2 activityId = tracer.r.i;
        if (activityId != null) {
            ActivityLifecycleIntegration integration = (ActivityLifecycleIntegration) activityId.first;
            Reference wRef = (WeakReference) activityId.second;
            String activityName = (String) activityId.third;
            // A cleared weak reference means the activity is gone; only a warning with its name is
            // logged, when options exist, and no frames are recorded.
            Activity activity = (Activity) wRef.get();
            if (activity != null) {
                io.sentry.android.core.d framesTracker = integration.p;
                io.sentry.protocol.w eventId = tracer.a;
                // The lock token is closed on both paths: on any throwable it is closed and a
                // close failure is added as suppressed before rethrowing, otherwise it is closed
                // after the block.
                io.sentry.t lockToken = framesTracker.f.a();
                try {
                    if (framesTracker.c()) {
                        io.sentry.android.core.b frameTask = new io.sentry.android.core.b(framesTracker, activity, (byte) 1);
                        io.sentry.android.core.c diff = null;
                        framesTracker.d(frameTask, null);
                        // The activity's start mark is removed from map d, so a second call for
                        // the same activity finds none and records nothing.
                        io.sentry.android.core.c mark = (io.sentry.android.core.c) framesTracker.d.remove(activity);
                        if (mark != null) {
                            io.sentry.android.core.c current = framesTracker.b();
                            if (current != null) {
                                // Each counter is the current count minus the mark; for a mark of
                                // (100, 5, 1) and current counts of (160, 8, 1) the diff is 60
                                // total, 3 slow and 0 frozen.
                                int diffTotal = current.a - mark.a;
                                int diffSlow = current.b - mark.b;
                                int diffFrozen = current.c - mark.c;
                                diff = new io.sentry.android.core.c(diffTotal, diffSlow, diffFrozen);
                            }
                        }
                        if (diff != null) {
                            int diffFrozen = diff.c;
                            int diffSlow = diff.b;
                            int diffTotal = diff.a;
                            // All-zero diffs are skipped. Otherwise the three counts are stored
                            // with unit "none" under frames_total, frames_slow and frames_frozen
                            // in map c, keyed by the tracer's a.
                            if (diffTotal != 0 || diffSlow != 0 || diffFrozen != 0) {
                                io.sentry.protocol.n totalFrames = new io.sentry.protocol.n(diffTotal, "none");
                                io.sentry.protocol.n slowFrames = new io.sentry.protocol.n(diffSlow, "none");
                                io.sentry.protocol.n frozenFrames = new io.sentry.protocol.n(diffFrozen, "none");
                                HashMap measurements = new HashMap<>();
                                measurements.put("frames_total", totalFrames);
                                measurements.put("frames_slow", slowFrames);
                                measurements.put("frames_frozen", frozenFrames);
                                framesTracker.c.put(eventId, measurements);
                            }
                        }
                    }
                } catch (Throwable tr2) {
                    try {
                        lockToken.close();
                    } catch (Throwable e2) {
                        tr2.addSuppressed(e2);
                    }
                    throw tr2;
                }
                lockToken.close();
            } else {
                io.sentry.v6 options = integration.d;
                if (options != null) {
                    options.getLogger().q(
                            io.sentry.SentryLevel.WARNING,
                            "Unable to track activity frames as the Activity %s has been destroyed.",
                            activityName
                    );
                }
            }
        }
        io.sentry.l performanceCollector = tracer.q;
        if (performanceCollector != null) {
            // The reference is set only when the tracer has a performance collector; without one
            // it keeps its previous value.
            atomicReference.set(performanceCollector.f(tracer));
        }
    }

    /**
     * Writes the event through the store's transaction and then schedules work for the transport
     * context with 1 and false. Because scheduling runs only after inTransaction returns, a
     * failing write throws before anything is scheduled. Always returns null.
     */
    @Override
    public Object execute() {
        EventScheduler scheduler = (EventScheduler) this.first;
        TransportContextInfo transportContext = (TransportContextInfo) this.second;
        EventInternal event = (EventInternal) this.third;
        EventStore store = scheduler.store;
        store.getClass();
        Priority priority = transportContext.priority;
        String str = event.transportName;
        String tag = transportContext.backendName;
        // Logs only when DEBUG (level 3) is enabled for this tag.
        if (Log.isLoggable("TRuntime.SQLiteEventStore", 3)) {
            Log.d("TRuntime.SQLiteEventStore", "Storing event with priority=" + priority + ", name=" + str + " for destination " + tag);
        }
        ((Long) store.inTransaction(new TaggedCallback2(store, event, transportContext, (byte) 15))).getClass();
        scheduler.workScheduler.schedule(transportContext, 1, false);
        return null;
    }

    @Override
    public void onGeolocationPermission(Boolean bool) {
        WebChromeBridgeClient client = (WebChromeBridgeClient) this.first;
        GeolocationPermissions.Callback callback = (GeolocationPermissions.Callback) this.second;
        String str = (String) this.third;
        int coarseLocationPermission = WebChromeBridgeClient.locationRequestCode;
        // Passing true and false to the callback allows the origin without retaining the decision.
        if (bool.booleanValue()) {
            callback.invoke(str, true, false);
            return;
        }
        String securityPermission = "android.permission.ACCESS_COARSE_LOCATION";
        String[] permissions = {securityPermission};
        // If the first answer is a refusal, the origin is still allowed on API 31 and above when
        // coarse location is held. Everything else is denied.
        if (Build.VERSION.SDK_INT >= 31 && NodeInvalidator.hasPermissions(client.bridge.context, permissions)) {
            callback.invoke(str, true, false);
            return;
        }
        callback.invoke(str, false, false);
    }

    /**
     * Adds the two fixed tags with h, then sets reason, status and errorCode with o;
     * String.valueOf turns a null Integer into the text "null".
     */
    @Override
    public void g(io.sentry.b1 validationTags) {
        String errorMsg = (String) this.first;
        Integer previousStateKey = (Integer) this.second;
        Integer currentStateKey = (Integer) this.third;
        validationTags.h(Arrays.asList("on-demand-res", "zh-split-install-failed"));
        validationTags.o("reason", errorMsg);
        validationTags.o("status", String.valueOf(previousStateKey));
        validationTags.o("errorCode", String.valueOf(currentStateKey));
    }

    /**
     * Saves the new token with the current time and the app version, notifies when needed, and
     * returns an already-completed task holding the token. The preferences key is the persistence
     * key (empty for the "[DEFAULT]" app), then "|T|", the sender id and "|*"; for the default app
     * and sender "123" that gives "|T|123|*".
     */
    @Override
    public PendingTask registerToken(Object data) {
        FirebaseMessaging firebaseMessagingInstance = (FirebaseMessaging) this.first;
        String senderId = (String) this.second;
        StoredToken tokenResultpendingRequest = (StoredToken) this.third;
        String token = (String) data;
        ServiceHolder tokenPreferences = FirebaseMessaging.c(firebaseMessagingInstance.b);
        FirebaseAppHandle instance = firebaseMessagingInstance.a;
        instance.checkNotDeleted();
        String defaultInstance = "[DEFAULT]".equals(instance.name) ? "" : instance.getPersistenceKey();
        String pendingRequestcontainedString = firebaseMessagingInstance.i.getAppVersionCode();

        // The preference write happens while holding the lock on the preferences holder, and
        // commit writes synchronously. If encoding returns null, nothing is stored.
        synchronized (tokenPreferences) {
            String tokenFctreate = StoredToken.encode(System.currentTimeMillis(), token, pendingRequestcontainedString);

            if (tokenFctreate != null) {
                SharedPreferences.Editor token1 = ((SharedPreferences) tokenPreferences.preferences).edit();
                token1.putString(new StringBuilder(defaultInstance).append("|T|").append(senderId).append("|*").toString(), tokenFctreate);
                token1.commit();
            }
        }

        // Notification is skipped only when not registered, a token was stored before and it
        // equals the new one; a changed or first token, or a registered state, goes on.
        if (firebaseMessagingInstance.d.isRegistered() || tokenResultpendingRequest == null || !token.equals((String) tokenResultpendingRequest.token)) {
            FirebaseAppHandle instance2 = firebaseMessagingInstance.a;
            instance2.checkNotDeleted();

            String senderId2 = instance2.name;

            // Only the "[DEFAULT]" app sends an intent; other apps persist the token without it.
            if ("[DEFAULT]".equals(senderId2)) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    instance2.checkNotDeleted();
                    Log.d("FirebaseMessaging", "Invoking onNewToken for app: " + senderId2);
                }

                boolean isSubtypeTokenSaved = firebaseMessagingInstance.d.isRegistered();

                Intent registrationIntent = new Intent();
                registrationIntent.putExtra("token", token);
                // The registered state is read again here to choose the action, FCM_REGISTERED
                // when it is set and NEW_TOKEN otherwise.
                if (isSubtypeTokenSaved) {
                    registrationIntent.setAction("com.google.firebase.messaging.FCM_REGISTERED");
                }
                else {
                    registrationIntent.setAction("com.google.firebase.messaging.NEW_TOKEN");
                }
                new BiometricManagerWrapper(firebaseMessagingInstance.b, (byte) 1).dispatch(registrationIntent);
            }
        }

        return WidgetUtils.forResult(token);
    }

    /**
     * Clears previewView.g only if it still holds this observer; the loop retries while
     * compareAndSet fails but the value is still this observer, and stops once another observer
     * has replaced it.
     */
    public void releaseCameraObserver() {
        PreviewViewHolder holder = (PreviewViewHolder) this.first;
        PreviewStreamObserver cameraObserver = (PreviewStreamObserver) this.second;
        CameraInternal previousCamera = (CameraInternal) this.third;
        AtomicReference atomicReference = holder.previewView.g;
        while (true) {
            if (atomicReference.compareAndSet(cameraObserver, null)) {
                // The stream state goes to IDLE only when this call is the one that cleared the
                // reference.
                cameraObserver.updateStreamState(StreamState.IDLE);
                break;
            }
            else if (atomicReference.get() != cameraObserver) {
                break;
            }
        }
        Future future = cameraObserver.pendingFuture;
        if (future != null) {
            // Any pending future is cancelled without interrupting and dropped. The observer is
            // then removed from the camera's state in every case.
            future.cancel(false);
            cameraObserver.pendingFuture = null;
        }
        previousCamera.getCameraState().removeObserver(cameraObserver);
    }

    /**
     * Passes the cancellation signal, executor, credential callback and failure to a static method
     * of CredentialProviderPlayServicesImpl.
     */
    @Override
    public void onFailure(Exception exc) {
        CredentialProviderPlayServicesImpl.$r8$lambda$Z8tlc7Lp2cNhbHTy0dCxp0FF7rQ((CancellationSignal) this.first, (Executor) this.second, (CredentialCallback) this.third, exc);
    }

    @Override // androidx.camera.core.SurfaceRequest.TransformationInfoListener
    public void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo transformationInfo) {
        PreviewViewHolder holder = (PreviewViewHolder) this.first;
        CameraInternal camera = (CameraInternal) this.second;
        SurfaceRequest request = (SurfaceRequest) this.third;
        PreviewView previewView = holder.previewView;
        Logger.d("PreviewView", "Preview transformation info updated. " + transformationInfo);
        // isFrontCamera is true when the lens-facing value is 0; it is stored with the crop,
        // rotations, resolution and transform fields on previewView.d.
        boolean isFrontCamera = camera.getCameraInfoInternal().getLensFacing() == 0;
        PreviewTransformState previewTransform = previewView.d;
        Size resolution = request.getResolution();
        previewTransform.getClass();
        Logger.d("PreviewTransform", "Transformation info set: " + transformationInfo + " " + resolution + " " + isFrontCamera);
        previewTransform.cropRect = transformationInfo.getCropRect();
        previewTransform.rotationDegrees = transformationInfo.getRotationDegrees();
        previewTransform.targetRotation = transformationInfo.getTargetRotation();
        previewTransform.resolution = resolution;
        previewTransform.isFrontCamera = isFrontCamera;
        previewTransform.hasCameraTransform = transformationInfo.hasCameraTransform();
        previewTransform.sensorToBufferTransform = transformationInfo.getSensorToBufferTransform();
        // Flag e is true when the target rotation is -1, or when the current implementation is a
        // SurfacePreviewImpl, and false otherwise; previewView.a() runs last, after every field
        // has been set.
        if (transformationInfo.getTargetRotation() == -1) {
            previewView.e = true;
        } else {
            WorkRequestBuilder workRequestBuilder = previewView.b;
            if (workRequestBuilder == null || !(workRequestBuilder instanceof SurfacePreviewImpl)) {
                previewView.e = false;
            } else {
                previewView.e = true;
            }
        }
        previewView.a();
    }

    /**
     * Tag 0 delivers read data, tag 1 delivers a redirect with its new location, and other tags
     * pass the response details and string to the client's listener with the pending request. The
     * response info is wrapped again on each call.
     */
    @Override
    public void run() throws IOException {
        byte by = this.tag;
        Object obj = this.third;
        Object obj2 = this.second;
        Object block = this.first;
        switch (by) {
            case 0: {
                ResponseCallbackHolder callbackHolder = (ResponseCallbackHolder) block;
                UrlResponseInfo urlResponseInfo = (UrlResponseInfo) obj2;
                ByteBuffer buffer = (ByteBuffer) obj;
                ResponseInfoAdapter responseInfo = ResponseInfoAdapter.wrap(urlResponseInfo);
                callbackHolder.callback.onReadCompleted(callbackHolder.request, responseInfo, buffer);
                break;
            }
            case 1: {
                ResponseCallbackHolder callbackHolder = (ResponseCallbackHolder) block;
                UrlResponseInfo urlResponseInfo = (UrlResponseInfo) obj2;
                String str2 = (String) obj;
                ResponseInfoAdapter responseInfo = ResponseInfoAdapter.wrap(urlResponseInfo);
                callbackHolder.callback.onRedirectReceived(callbackHolder.request, responseInfo, str2);
                break;
            }
            default: {
                ServiceFactory serviceFactory = (ServiceFactory) block;
                ResponseDetails details = (ResponseDetails) obj2;
                String str = (String) obj;
                RequestClient client = (RequestClient) serviceFactory.client;
                RequestHandle pendingRequest = (RequestHandle) serviceFactory.pendingRequest;
                client.listener.onResponse(pendingRequest, details, str);
                break;
            }
        }
    }

    /**
     * Opens a capture session once the deferrable surfaces have resolved to the given Surface
     * list. Everything runs under the controller's lock. State indexes 0, 2 and 7 give a failed
     * future with IllegalStateException, index 3 opens the session, and other indexes give a
     * CancellationException.
     */
    @Override
    public ListenableFutureCompat apply(Object object) {
        CaptureSessionController controller = (CaptureSessionController) this.first;
        SessionConfig newSessionConfig = (SessionConfig) this.second;
        CameraDevice cameraDevice = (CameraDevice) this.third;
        List outputSurfaceIds = (List) object;
        ListenableFutureCompat cancelledFuture;
        synchronized (controller.lock) {
            int state = BitMixer.index(controller.state);
            if (state == 0 || state == 7 || state == 2) {
                String message = "openCaptureSession() should not be possible in state: ".concat(StringUtils.stateName(controller.state));
                return Futures.immediateFailedFuture(new IllegalStateException(message));
            }
            if (state == 3) {
                controller.surfaceMap.clear();
                // Surfaces are matched to deferrable surfaces by position, so the list must follow
                // the same order; index 0 of each list is paired, then index 1, and so on.
                for (int i = 0; i < outputSurfaceIds.size(); i++) {
                    controller.surfaceMap.put((DeferrableSurface) controller.deferrableSurfaces.get(i), (Surface) outputSurfaceIds.get(i));
                }
                // The state changes before any configuration is built, still under the lock, so a
                // later call sees the new state.
                controller.setState(7);
                Logger.d("CaptureSession", "Opening capture session.");
                CompositeStateCallback sessionStateCallback = controller.stateCallback;
                List<CameraCaptureSession.StateCallback> sessionStateCallbacks = newSessionConfig.getSessionStateCallbacks();
                // The controller's own callback comes first, followed by one wrapper around the
                // session config's callbacks.
                List callbacks = Arrays.asList(new SessionStateCallback[]{sessionStateCallback, new CompositeStateCallback(sessionStateCallbacks, (byte) 1)});
                CompositeStateCallback combinedCallback = new CompositeStateCallback(callbacks, (byte) 2);
                Object sessionOption = CameraOptions.sessionOption;
                Config implementationOptions = newSessionConfig.getImplementationOptions();
                CaptureConfig.Builder configBuilder = CaptureConfig.Builder.from(newSessionConfig.getRepeatingCaptureConfig());
                Map groupedOutputConfigs = new HashMap<>();
                // Grouped output configs are used only when grouping is enabled and the SDK is 35
                // or higher; otherwise the map stays empty and every output is built one by one.
                if (controller.outputGroupsEnabled && Build.VERSION.SDK_INT >= 35) {
                    groupedOutputConfigs = CaptureSessionController.matchOutputConfigs(CaptureSessionController.collectOutputConfigs((List) newSessionConfig.getOutputConfigs()), controller.surfaceMap);
                }
                ArrayList outputConfigs = new ArrayList<>();
                Config.Option<String> physicalCameraIdOption = CameraOptions.physicalCameraIdOption;
                InputConfigWrapper inputConfigWrapper = null;
                String physicalCameraId = implementationOptions.retrieveOption(physicalCameraIdOption, null);
                for (SessionConfig.OutputConfig outputConfig : newSessionConfig.getOutputConfigs()) {
                    OutputConfigWrapper outputConfigWrapper;
                    if (controller.outputGroupsEnabled && Build.VERSION.SDK_INT >= 35) {
                        outputConfigWrapper = (OutputConfigWrapper) groupedOutputConfigs.get(outputConfig);
                    } else {
                        outputConfigWrapper = null;
                    }
                    if (outputConfigWrapper == null) {
                        outputConfigWrapper = controller.createOutputConfig(outputConfig, controller.surfaceMap, physicalCameraId);
                        // A stream use case is applied only to output configs built here, and only
                        // when one is recorded for that surface; grouped configs keep their own
                        // settings.
                        if (controller.streamUseCases.containsKey(outputConfig.getSurface())) {
                            long streamUseCase = (Long) controller.streamUseCases.get(outputConfig.getSurface());
                            outputConfigWrapper.impl.setStreamUseCase(streamUseCase);
                        }
                    }
                    outputConfigs.add(outputConfigWrapper);
                }
                // Keep only the first output configuration for each surface.
                ArrayList addedSurfaces = new ArrayList<>();
                // The first config seen for a surface wins; for example, if two configs share one
                // surface, the later one is dropped.
                ArrayList uniqueOutputConfigs = new ArrayList<>();
                for (OutputConfigWrapper outputConfigWrapper : (ArrayList<OutputConfigWrapper>) outputConfigs) {
                    if (addedSurfaces.contains(((OutputConfiguration) outputConfigWrapper.impl.unwrap()).getSurface())) {
                        continue;
                    }
                    addedSurfaces.add(((OutputConfiguration) outputConfigWrapper.impl.unwrap()).getSurface());
                    uniqueOutputConfigs.add(outputConfigWrapper);
                }
                SessionOpener opener = controller.opener;
                int sessionType = newSessionConfig.getSessionType();
                // The combined callback is set on the opener before opening, and the session
                // configuration uses the opener's executor and a forwarder bound to the opener.
                opener.stateCallback = combinedCallback;
                Executor openerExecutor = opener.executor;
                SessionStateForwarder stateForwarder = new SessionStateForwarder(opener);
                SessionConfigurationWrapper sessionConfiguration = new SessionConfigurationWrapper(sessionType, uniqueOutputConfigs, openerExecutor, stateForwarder);
                // An input configuration is attached only for template type 5 with a non-null
                // input configuration; API 31 and above uses a different wrapper class.
                if (newSessionConfig.getTemplateType() == 5 && newSessionConfig.getInputConfiguration() != null) {
                    InputConfiguration inputConfiguration = newSessionConfig.getInputConfiguration();
                    if (inputConfiguration != null) {
                        if (Build.VERSION.SDK_INT >= 31) {
                            InputConfigurationWrapperApi31 api31Wrapper = new InputConfigurationWrapperApi31(inputConfiguration);
                            inputConfigWrapper = new InputConfigWrapper(api31Wrapper);
                        } else {
                            InputConfigurationWrapper inputConfigurationWrapper = new InputConfigurationWrapper(inputConfiguration);
                            inputConfigWrapper = new InputConfigWrapper(inputConfigurationWrapper);
                        }
                    }
                    sessionConfiguration.impl.configuration.setInputConfiguration(inputConfigWrapper.impl.configuration);
                }
                try {
                    // Session parameters come from the repeating capture config. A
                    // CameraAccessException becomes a failed future, and a null request leaves the
                    // parameters unset.
                    CaptureRequest request = CaptureRequests.build(configBuilder.build(), cameraDevice, controller.templateParams);
                    if (request != null) {
                        sessionConfiguration.impl.configuration.setSessionParameters(request);
                    }
                } catch (CameraAccessException exception) {
                    return Futures.immediateFailedFuture(exception);
                }
                // The opener's future becomes the result; this call also runs while the
                // controller's lock is held.
                return controller.opener.openCaptureSession(cameraDevice, sessionConfiguration, controller.deferrableSurfaces);
            }
            // Any state index other than 0, 2, 3 and 7 fails with CancellationException instead of
            // IllegalStateException.
            String message = "openCaptureSession() not execute in state: ".concat(StringUtils.stateName(controller.state));
            cancelledFuture = Futures.immediateFailedFuture(new CancellationException(message));
        }
        return cancelledFuture;
    }
}
