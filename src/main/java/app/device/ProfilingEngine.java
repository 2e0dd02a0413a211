/*
 * Drives profiling sessions. init checks the config and builds the context holder, the connection,
 * the key store and the session store. profile queues a task that runs the collectors chosen by
 * the option mask and reads their metrics. It adds the org id, session id, custom attributes and
 * the drained error log, then posts the encoded body. Every public request goes to the same single
 * thread and ends by handing its notifier a status. The id of the last successfully posted session
 * is shared with package scans and the strong-auth calls.
 */
package app.device;

import android.content.pm.PackageInfo;
import android.location.Location;

import com.tortazo.threatmetrix.TMXConfig;
import com.tortazo.threatmetrix.HybridAppWithNTFSupport;
import com.tortazo.threatmetrix.TMXEndNotifier;
import com.tortazo.threatmetrix.TMXProfilingConnectionsInterface;
import com.tortazo.threatmetrix.TMXProfilingHandle;
import com.tortazo.threatmetrix.TMXProfilingOptions;
import com.tortazo.threatmetrix.TMXScanEndNotifier;
import com.tortazo.threatmetrix.TMXStatusCode;
import com.tortazo.threatmetrix.TMXStrongAuth;
import com.tortazo.threatmetrix.tmxprofilingconnections.TMXProfilingConnections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

// The engine behind TMXProfiling: runs the collectors for a session, posts what they found to the
// profiling server named by the config, and answers each request through its notifier. Requests
// run one at a time on the engine's thread.
public final class ProfilingEngine {
    /**
     * One shared reporter, so errors caught here land in the same list that runProfile drains into
     * each post.
     */
    static final ErrorReporter reporter = ErrorReporter.getInstance();
    private static final String logTag = StringPool.tagFor(ProfilingEngine.class);
    // Which collectors run: every option bit is on.
    final AtomicLong options = new AtomicLong(-1L);
    /**
     * A single worker thread serialises all requests. As a daemon thread it does not keep the
     * process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "tmx-profiling");
        t.setDaemon(true);
        return t;
    });
    /**
     * These fields are volatile because init writes them on the caller's thread while queued tasks
     * read them on the worker.
     */
    volatile TMXConfig config;
    volatile ContextHolder holder;
    volatile TMXProfilingConnectionsInterface connections;
    private volatile String lastSessionId;
    private StrongAuthKeys keys;
    private SessionStore store;
    // The optional SDK modules found at init (none are bundled in this build).
    final ThreatMetrixManager modules = new ThreatMetrixManager();
    private volatile KeyboardTargetBridge cordovaSupport;

    static String getTag() {
        return logTag;
    }

    /**
     * The config is checked before any field is touched, so a rejected config leaves an earlier
     * setup in place. A caller-supplied connection object wins; otherwise one is built with the
     * profile timeout cast to int. config is written last because isConfigured tests only that
     * field. A thread that reads it as non-null therefore also sees holder, connections, keys and
     * store, which were written before the volatile write.
     */
    public synchronized void init(TMXConfig config) {
        if (config == null || config.getContext() == null || StringPool.isBlank(config.getOrgId())
                || StringPool.isBlank(config.getFPServer())) {
            throw new IllegalArgumentException("TMXConfig needs a context, an org id and a profiling server");
        }
        this.holder = new ContextHolder(config.getContext());
        this.connections = config.getProfilingConnections() != null ? config.getProfilingConnections()
                : new TMXProfilingConnections((int) config.getProfileTimeoutMs());
        this.keys = new StrongAuthKeys(config.getOrgId());
        this.store = new SessionStore(holder, config.getOrgId());
        CollectorManager.getInstance().registerCollectors(store);
        modules.initializeModules(config);
        this.config = config;
    }

    private boolean isConfigured() {
        return config != null;
    }

    /**
     * The notifier runs on the calling thread through CompletionTask.run, which is always the
     * worker here. A null notifier means the status is simply dropped.
     */
    private void finish(TMXEndNotifier notifier, String sessionId, TMXStatusCode status) {
        if (notifier != null) {
            new CompletionTask(this, notifier, sessionId, status).run();
        }
    }

    /**
     * Returns a handle at once; the work happens later on the worker. A blank or missing session
     * id is replaced by a random UUID with its four dashes removed, which leaves 32 hex
     * characters. Before init, the notifier still receives TMX_NotYet on the worker thread. The
     * handle then has no future, so cancel cannot stop that task.
     */
    public TMXProfilingHandle profile(TMXProfilingOptions profilingOptions, TMXEndNotifier notifier) {
        TMXProfilingOptions opts = profilingOptions == null ? new TMXProfilingOptions() : profilingOptions;
        String sessionId = StringPool.isBlank(opts.getSessionID())
                ? UUID.randomUUID().toString().replace("-", "") : opts.getSessionID();
        Handle handle = new Handle(sessionId, notifier);
        if (!isConfigured()) {
            executor.execute(() -> finish(notifier, sessionId, TMXStatusCode.TMX_NotYet));
            return handle;
        }
        // started is set inside the task, so cancel can tell a profile that is still queued from
        // one that is running.
        handle.future = executor.submit(() -> {
            handle.started = true;
            finish(notifier, sessionId, runProfile(sessionId, opts));
        });
        return handle;
    }

    /**
     * Marks the scan session as started. It is marked finished below with the final status for
     * every outcome caught here: a post result, an interruption, or a runtime failure.
     */
    private TMXStatusCode runProfile(String sessionId, TMXProfilingOptions opts) {
        ScanSession.getInstance().startProfile();
        TMXStatusCode status;
        try {
            Map<String, String> extras = new HashMap<>();
            CollectorContext context = new CollectorContext(holder, sessionId, config.getFPServer(), null, null,
                    toGenericLocation(opts.getLocation()), extras, null);
            CollectorManager manager = CollectorManager.getInstance();
            manager.collectAll(options.get(), context, false);
            Map<String, String> metrics = manager.getMetrics(config.getProfileTimeoutMs());
            EncodedParams params = new EncodedParams();
            params.putAllEntries(metrics);
            params.putString("org_id", config.getOrgId());
            params.putString("session_id", sessionId);
            List<String> custom = opts.getCustomAttributes();
            if (custom != null) {
                // Custom attributes are numbered from 1 in list order; for example, a two-element
                // list gives custom_attribute_1 and custom_attribute_2.
                for (int i = 0; i < custom.size(); i++) {
                    params.putString("custom_attribute_" + (i + 1), custom.get(i));
                }
            }
            // drain empties the shared error list, so each stored error is sent with at most one
            // profile. Errors reported during this post go with the next one.
            params.putString(DeviceInfoKey.CRASH_LOG_STRING.getKey(), reporter.drain());
            status = post(params.toBytes());
            // Only an OK post updates lastSessionId. A failed profile leaves the previous id in
            // place for package scans and strong-auth calls.
            if (status == TMXStatusCode.TMX_OK) {
                lastSessionId = sessionId;
            }
        } catch (InterruptedException e) {
            // The interrupt status is cleared when InterruptedException is thrown, so it is set
            // again here. The executor running this task can then still see the interruption.
            Thread.currentThread().interrupt();
            status = TMXStatusCode.TMX_Interrupted_Error;
        } catch (RuntimeException e) {
            reporter.report(e);
            status = TMXStatusCode.TMX_Internal_Error;
        }
        ScanSession.getInstance().finish(sessionId, status);
        return status;
    }

    private static ReportSender.GenericLocation toGenericLocation(Location location) {
        return location == null ? null : new ReportSender.GenericLocation(location);
    }

    // Posts a body to the profiling server and maps the answer to a status.
    TMXStatusCode post(byte[] body) {
        // The body is sent as a gzip-encoded form post to the profiling server from the config.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("Content-Encoding", "gzip");
        // A one-element array lets the callback lambda record the response code, since a lambda
        // can capture only effectively final locals. The array is read right after httpRequest
        // returns. If the callback has not run by then, the code counts as -1 and the result is
        // TMX_Connection_Error.
        TMXProfilingConnectionsInterface.TMXHttpResponseCode[] answer = new TMXProfilingConnectionsInterface.TMXHttpResponseCode[1];
        connections.httpRequest(TMXProfilingConnectionsInterface.HttpMethod.POST, config.getFPServer(), headers, body,
                (code, response) -> {
                    answer[0] = code;
                    return true;
                });
        int code = answer[0] == null ? -1 : answer[0].getHttpResponseCode();
        if (answer[0] != null && answer[0].succeeded()) {
            return TMXStatusCode.TMX_OK;
        }
        // Failing codes map as follows: -3 is host not found, -4 is a timeout, and -6 is a
        // host-verification failure. Any other failing code, including a missing answer (-1),
        // becomes a connection error.
        switch (code) {
            case -3:
                return TMXStatusCode.TMX_HostNotFound_Error;
            case -4:
                return TMXStatusCode.TMX_NetworkTimeout_Error;
            case -6:
                return TMXStatusCode.TMX_HostVerification_Error;
            default:
                return TMXStatusCode.TMX_Connection_Error;
        }
    }

    // Sends the names of the installed packages, under the last profiled session, to the server.
    public HybridAppWithNTFSupport getCordovaSupport() {
        // Builds the hybrid-app bridge from the module manager on first call, stores it, and
        // returns the stored one after that.
        if (cordovaSupport == null) {
            cordovaSupport = new KeyboardTargetBridge(modules);
        }
        return cordovaSupport;
    }

    /**
     * Queued behind any earlier profile, so lastSessionId is the id of the last profile posted
     * successfully before this scan, or null if there was none. The notifier is called in finally,
     * so it fires whether or not init has run and even when listing or posting throws. The post's
     * status is not passed on to it.
     */
    public void scanPackages(TMXScanEndNotifier notifier) {
        executor.execute(() -> {
            try {
                if (isConfigured()) {
                    List<String> names = new ArrayList<>();
                    // Flags of 0 ask for no extra package details; only the package names are
                    // used.
                    for (PackageInfo info : holder.context.getPackageManager().getInstalledPackages(0)) {
                        names.add(info.packageName);
                    }
                    EncodedParams params = new EncodedParams();
                    params.putString("org_id", config.getOrgId());
                    params.putString("session_id", lastSessionId);
                    params.putString("packages", StringPool.join(names, ",", true));
                    post(params.toBytes());
                }
            } catch (RuntimeException e) {
                reporter.report(e);
            } finally {
                if (notifier != null) {
                    notifier.complete();
                }
            }
        });
    }

    public void registerUser(String userContext, String prompt, String title, TMXStrongAuth.StrongAuthCallback callback,
            TMXEndNotifier notifier) {
        // Each strong-auth request is queued like a profile and answers TMX_NotYet before init;
        // otherwise the key store supplies the status. lastSessionId is read on the worker, so any
        // profile queued earlier has already settled it.
        executor.execute(() -> finish(notifier, lastSessionId, !isConfigured() ? TMXStatusCode.TMX_NotYet
                : keys.register(this, lastSessionId, userContext, title, prompt, callback)));
    }

    public void deregisterUser(String userContext, TMXEndNotifier notifier) {
        executor.execute(() -> finish(notifier, lastSessionId,
                !isConfigured() ? TMXStatusCode.TMX_NotYet : keys.deregister(userContext)));
    }

    public void checkRegistration(String userContext, TMXEndNotifier notifier) {
        executor.execute(() -> finish(notifier, lastSessionId,
                !isConfigured() ? TMXStatusCode.TMX_NotYet : keys.check(userContext)));
    }

    public void processStrongAuthMessage(TMXStrongAuth.StrongAuthConfiguration configuration,
            TMXStrongAuth.StrongAuthCallback callback, TMXEndNotifier notifier) {
        executor.execute(() -> finish(notifier, lastSessionId, !isConfigured() ? TMXStatusCode.TMX_NotYet
                : keys.answer(this, lastSessionId, configuration, callback)));
    }

    /**
     * Links the caller to one queued profile: the session id and notifier it will use, plus the
     * future and started flag that cancel inspects.
     */
    private final class Handle implements TMXProfilingHandle {
        private final String sessionId;
        private final TMXEndNotifier notifier;
        volatile Future<?> future;
        volatile boolean started;

        Handle(String sessionId, TMXEndNotifier notifier) {
            this.sessionId = sessionId;
            this.notifier = notifier;
        }

        @Override
        public String getSessionID() {
            return sessionId;
        }

        @Override
        public void cancel() {
            // cancel(true) returns true only if the task had not yet completed. Together with
            // !started, that means the task will never run its own finish, so the notifier is
            // answered here instead.
            Future<?> f = future;
            // A profile cancelled before it began still gets its answer; a running one answers
            // itself once interrupted.
            if (f != null && f.cancel(true) && !started) {
                executor.execute(() -> finish(notifier, sessionId, TMXStatusCode.TMX_Interrupted_Error));
            }
            // The connection's cancelProfiling is called in every case, whether or not the future
            // was cancelled.
            TMXProfilingConnectionsInterface c = connections;
            if (c != null) {
                c.cancelProfiling();
            }
        }

        /**
         * Both LandaLio calls do nothing in this handle.
         */
        @Override
        public void sendLandaLioData() {
        }

        @Override
        public void stopLandaLioDataCollection() {
        }
    }
}
