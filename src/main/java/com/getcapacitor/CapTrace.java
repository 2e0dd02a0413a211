/*
 * Collects app startup timings and writes them to logcat under one tag, but only when an
 * application meta-data boolean turns tracing on. Callers bracket phases with beginSection and
 * endSection, each stamped with uptime milliseconds and a shared sequence counter, while
 * JavaScript pushes values through JsBridge, which buffers them until the native report is logged.
 * Before init stores the flag, isTraceLogDisabled returns false, so sections are recorded.
 * report() runs at most once per process and logs on a background thread: on API 35+ it measures
 * against ApplicationStartInfo timestamps, on older versions against the process start uptime,
 * then clears the sections. onActivityRestart followed by onActivityResume separately logs hot
 * starts.
 */
package com.getcapacitor;

import android.app.ActivityManager;
import android.app.ApplicationStartInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ActiveSection;
import unnamed.CompletedSection;

public final class CapTrace {

    public static final int INITIAL_VALUE = 0;

    private static final String TAG = "CapLaunchMetric";
    private static final String JS_BRIDGE_NAME = "CapTraceBridge";
    /**
     * The delayed report reads whatever the start info listener has stored in completedStartInfo
     * by then.
     */
    private static final long REPORT_DELAY_MILLIS = 2500;
    private static final long HOT_START_REPORT_DELAY_MILLIS = 1000;
    /**
     * Retries count down from 4 to 0, so a hot start report makes up to five attempts, each one
     * second after the previous.
     */
    private static final int HOT_START_REPORT_RETRIES = 4;
    /**
     * Plugin sections shorter than this are folded together: a 4 ms plugin joins the combined
     * line, a 5 ms one is logged on its own.
     */
    private static final long PLUGIN_REPORT_THRESHOLD_MILLIS = 5;
    /**
     * Both record lookups ask the system for only the two newest start records.
     */
    private static final int START_RECORDS_TO_SCAN = 2;

    private static final String PLUGIN_SECTION_PREFIX = "Plugin.";
    private static final String CONTENT_PROVIDERS_SECTION = "ContentProviders";

    // Ensures the report is posted at most once.
    private static final AtomicBoolean reportRequested = new AtomicBoolean();
    /**
     * Starts at 0, so the first hot start with a positive launch timestamp passes; later records
     * at or below the stored value are skipped.
     */
    private static final AtomicLong lastReportedHotLaunchNanos = new AtomicLong();
    /**
     * Set by onActivityRestart and consumed by the next onActivityResume.
     */
    private static final AtomicBoolean hotStartRestarted = new AtomicBoolean();

    /**
     * Begins and ends both draw from this counter, giving a strict order that sorting and nesting
     * use even when several sections share the same millisecond.
     */
    private static final AtomicLong sequence = new AtomicLong();
    /**
     * Keyed by name: beginning a name twice replaces the earlier start, and ending a name that was
     * never begun is ignored.
     */
    private static final Map<String, ActiveSection> activeSections = new ConcurrentHashMap<>();
    /**
     * Accessed only while synchronized on the list itself.
     */
    private static final List<CompletedSection> completedSections = new ArrayList<>();

    /**
     * Null until the system delivers completed start info to the listener registered in init.
     */
    private static final AtomicReference<ApplicationStartInfo> completedStartInfo = new AtomicReference<>();

    /**
     * Guarded together with jsMetricsFlushed by synchronizing on this list.
     */
    private static final List<String> pendingJsMetrics = new ArrayList<>();
    private static final AtomicReference<Context> appContext = new AtomicReference<>();

    /**
     * Holds null until init runs; isTraceLogDisabled treats only FALSE as disabled, so null keeps
     * tracing on.
     */
    private static final AtomicReference<Boolean> traceLogEnabled = new AtomicReference<>();

    private static final String META_DATA_TRACE_LOG_ENABLED = "com.velrilio.captrace.enabled";

    /**
     * Read and written only while holding the pendingJsMetrics lock.
     */
    private static boolean jsMetricsFlushed;

    private CapTrace() {}

    /**
     * Reads the trace flag from the manifest metadata and, on API 35+, registers a listener that
     * captures ApplicationStartInfo once the system completes it.
     */
    public static void init(Context context) {
        // The application context is kept in a static reference, so an activity passed in is never
        // held after it finishes.
        Context application = context.getApplicationContext();
        appContext.set(application);
        boolean enabled = readTraceLogEnabled(application);
        traceLogEnabled.set(enabled);
        if (!enabled) {
            // Sections can be recorded before init while the flag is still null, so a disabled
            // result discards them.
            clearSections();
            return;
        }
        // The start info completion listener exists only from API 35.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            registerStartInfoListener(application);
        }
    }

    /**
     * Installs the JS bridge on the given WebView so JavaScript can push duration metrics into
     * the native report.
     */
    public static void installJsBridge(WebView webView) {
        // Before init the flag is null, so the bridge is still installed.
        if (isTraceLogDisabled()) {
            return;
        }
        // JavaScript reaches the bridge as a global object named CapTraceBridge.
        webView.addJavascriptInterface(new JsBridge(), JS_BRIDGE_NAME);
    }

    public static void beginContentProviders() {
        beginSection(CONTENT_PROVIDERS_SECTION);
    }

    public static void endContentProviders() {
        endSection(CONTENT_PROVIDERS_SECTION);
    }

    public static void beginPlugin(String pluginId) {
        // The prefix is what lets isPluginSection recognise plugin sections and fold the fast ones
        // in logSections.
        beginSection(PLUGIN_SECTION_PREFIX + pluginId);
    }

    public static void endPlugin(String pluginId) {
        endSection(PLUGIN_SECTION_PREFIX + pluginId);
    }

    public static void report() {
        // Runs once for the whole app lifetime.
        if (!reportRequested.compareAndSet(false, true)) {
            return;
        }
        // reportRequested is already true here, so when tracing is disabled no later call logs a
        // report.
        if (isTraceLogDisabled()) {
            clearSections();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Report after a delay, off the main thread.
            new Handler(Looper.getMainLooper()).postDelayed(CapTrace::logReportInBackground, REPORT_DELAY_MILLIS);
        } else {
            // No system startup data before API 35: the unified chain starts at the
            // fork/launch uptime reported through getStartUptimeMillis().
            logReportInBackground();
        }
    }

    /** Marks that the next onActivityResume() follows a restart, i.e. a hot start. */
    public static void onActivityRestart() {
        hotStartRestarted.set(true);
    }

    /** Schedules the hot start report if the activity was restarted. */
    public static void onActivityResume() {
        // getAndSet clears the flag on every resume, so only a resume directly after a restart
        // schedules a report; hot reports need the API 35 start record queries.
        if (hotStartRestarted.getAndSet(false) && !isTraceLogDisabled()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            scheduleHotStartReport(HOT_START_REPORT_RETRIES);
        }
    }

    private static boolean isTraceLogDisabled() {
        return Boolean.FALSE.equals(traceLogEnabled.get());
    }

    private static boolean readTraceLogEnabled(Context context) {
        try {
            BaseBundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing key reads as false.
            if (metaData != null && metaData.getBoolean(META_DATA_TRACE_LOG_ENABLED, false)) {
                return true;
            }
        } catch (Exception e) {
            // Unreadable metadata leaves tracing disabled.
        }
        return false;
    }

    private static void registerStartInfoListener(Context context) {
        ActivityManager activityManager = context.getSystemService(ActivityManager.class);
        if (activityManager == null) {
            Log.w(TAG, "start info listener skipped: ActivityManager unavailable");
            return;
        }
        // The listener runs on the main executor and only stores the completed info;
        // logSystemReport reads it later.
        activityManager.addApplicationStartInfoCompletionListener(context.getMainExecutor(), completedStartInfo::set);
    }

    private static void scheduleHotStartReport(int retries) {
        // Each attempt waits one second on the main looper, then queries on a new thread; a failed
        // attempt schedules the next one with one retry fewer.
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> new Thread(() -> {
                    // The system may not have recorded the hot start yet; retry a few times.
                    if (!logHotStartReport() && retries > 0) {
                        scheduleHotStartReport(retries - 1);
                    }
                }, "CapTrace").start(),
                HOT_START_REPORT_DELAY_MILLIS);
    }

    /// region trace

    public static void beginSection(String name) {
        if (isTraceLogDisabled()) {
            return;
        }
        // The sequence is incremented per begin, so a section's start number is unique even if its
        // name is reused.
        activeSections.put(name, new ActiveSection(SystemClock.uptimeMillis(), sequence.incrementAndGet()));
    }

    public static void endSection(String name) {
        if (isTraceLogDisabled()) {
            return;
        }
        // Removing the entry means a second end for the same name finds nothing and is ignored.
        ActiveSection active = activeSections.remove(name);
        if (active == null) {
            return;
        }
        long end = SystemClock.uptimeMillis();
        // The end number comes from the same counter, so any section begun after this one started
        // but ended before it has a smaller end number.
        CompletedSection section = new CompletedSection(name, active, end, sequence.incrementAndGet());
        synchronized (completedSections) {
            completedSections.add(section);
        }
    }

    private static void clearSections() {
        synchronized (completedSections) {
            completedSections.clear();
        }
        activeSections.clear();
    }

    private static boolean isPluginSection(CompletedSection section) {
        return section.name.startsWith(PLUGIN_SECTION_PREFIX);
    }

    /** Counts the sections that started before and ended after the given one. */
    private static int nestingDepth(CompletedSection section, List<CompletedSection> sections) {
        int depth = 0;
        for (CompletedSection other : sections) {
            // Both comparisons are strict. With A at sequence 1..6, B at 2..5 and C at 3..4, C
            // gets depth 2, B depth 1 and A depth 0.
            if (other.startSequence < section.startSequence && other.endSequence > section.endSequence) {
                depth++;
            }
        }
        return depth;
    }

    private static String indent(int depth) {
        // One space per level of nesting.
        StringBuilder builder = new StringBuilder(depth);
        for (int i = 0; i < depth; i++) {
            builder.append(' ');
        }
        return builder.toString();
    }

    private static String span(long startMillis, long durationMillis) {
        // For example, span(120, 35) gives "@120ms +35ms".
        return "@" + startMillis + "ms +" + durationMillis + "ms";
    }

    private static String stripLineBreaks(String text) {
        // Replacing CR and LF keeps each JavaScript metric on a single log line.
        return text.replace('\n', ' ').replace('\r', ' ');
    }

    /// endregion

    /// region report

    private static void logReportInBackground() {
        new Thread(CapTrace::logReport, "CapTrace").start();
    }

    private static void logReport() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            logSystemReport();
        } else {
            Log.i(TAG, "App startup report (no system part, SDK<35) t0=fork");
            logSections(null, android.os.Process.getStartUptimeMillis());
        }
        // Flushing after the native lines puts buffered JS metrics below the report and sets the
        // flag that makes later metrics log immediately.
        flushJsMetrics();
        clearSections();
    }

    private static void logSystemReport() {
        ApplicationStartInfo info = completedStartInfo.get();
        // When the listener has not fired within the report delay, no system deltas are available,
        // so sections are measured from the process start uptime.
        if (info == null) {
            Log.i(TAG, "App startup report (start info not completed yet) t0=fork");
            logSections(null, android.os.Process.getStartUptimeMillis());
            return;
        }
        ApplicationStartInfo historical = findHistoricalRecord(info);
        // A historical record with the same launch timestamp takes precedence over the listener's
        // copy; when none matches, the listener's copy is used.
        logCombinedReport(historical != null ? historical : info);
    }

    /** Looks up the historical start record that has the same launch timestamp as the given one. */
    private static ApplicationStartInfo findHistoricalRecord(ApplicationStartInfo info) {
        Context context = appContext.get();
        if (context == null) {
            return null;
        }
        ActivityManager activityManager = context.getSystemService(ActivityManager.class);
        // Records are matched by LAUNCH, or by FORK when LAUNCH is absent; with neither, no lookup
        // happens and null is returned.
        Long launchNanos = launchTimestampNanos(info);
        if (activityManager != null && launchNanos != null) {
            try {
                // Only the two newest records are compared, and the first match is returned.
                for (ApplicationStartInfo record : activityManager.getHistoricalProcessStartReasons(START_RECORDS_TO_SCAN)) {
                    if (launchNanos.equals(launchTimestampNanos(record))) {
                        return record;
                    }
                }
            } catch (Exception e) {
                // A failing query is logged and treated as no match.
                Log.w(TAG, "getHistoricalProcessStartReasons failed", e);
            }
        }
        return null;
    }

    private static Long launchTimestampNanos(ApplicationStartInfo info) {
        Map<Integer, Long> timestamps = info.getStartupTimestamps();
        Long launch = timestamps.get(ApplicationStartInfo.START_TIMESTAMP_LAUNCH);
        if (launch != null) {
            return launch;
        }
        // Returns null when both timestamps are missing.
        return timestamps.get(ApplicationStartInfo.START_TIMESTAMP_FORK);
    }

    private static void logCombinedReport(ApplicationStartInfo info) {
        Map<Integer, Long> timestamps = info.getStartupTimestamps();
        Long launch = timestamps.get(ApplicationStartInfo.START_TIMESTAMP_LAUNCH);
        Long fork = timestamps.get(ApplicationStartInfo.START_TIMESTAMP_FORK);
        Long bindApplication = timestamps.get(ApplicationStartInfo.START_TIMESTAMP_BIND_APPLICATION);
        Long applicationOnCreate = timestamps.get(ApplicationStartInfo.START_TIMESTAMP_APPLICATION_ONCREATE);
        long originNanos;
        if (launch != null) {
            originNanos = launch;
        } else {
            // Without LAUNCH, the origin becomes the process start elapsed time converted from
            // milliseconds to nanoseconds.
            originNanos = TimeUnit.MILLISECONDS.toNanos(android.os.Process.getStartElapsedRealtime());
        }
        // Sections are recorded in uptime milliseconds, which exclude deep sleep, so the origin is
        // also kept in milliseconds on that clock for them.
        long originMillis = originNanos / 1000000L - (SystemClock.elapsedRealtime() - SystemClock.uptimeMillis());
        Log.i(TAG, "App startup report: type=" + startTypeName(info.getStartType())
                + " reason=" + reasonName(info.getReason())
                + " t0=" + (launch != null ? "LAUNCH" : "fork"));
        // Each delta is placed at its own start relative to the origin; with LAUNCH as origin and
        // FORK 40 ms later this prints "forkProcess @0ms +40ms".
        logDelta("forkProcess", launch, fork, originNanos);
        logDelta("bindApplication", fork, bindApplication, originNanos);
        logDelta("prepareApplication", bindApplication, applicationOnCreate, originNanos);
        // ContentProviders is printed here, between the system phases, and excluded from the
        // general list below so it does not appear twice.
        logContentProvidersSection(originMillis);
        logSections(CONTENT_PROVIDERS_SECTION, originMillis);
        logDelta("TTID (Displayed)", launch, timestamps.get(ApplicationStartInfo.START_TIMESTAMP_FIRST_FRAME), originNanos);
        logDelta("TTFD (Fully drawn)", launch, timestamps.get(ApplicationStartInfo.START_TIMESTAMP_FULLY_DRAWN), originNanos);
    }

    private static void logDelta(String label, Long startNanos, Long endNanos, long originNanos) {
        if (startNanos != null && endNanos != null) {
            Log.i(TAG, "  " + label + " "
                    + span((startNanos - originNanos) / 1000000L, (endNanos - startNanos) / 1000000L));
            return;
        }
        Log.i(TAG, "  " + label + ": n/a");
    }

    private static void logContentProvidersSection(long originMillis) {
        synchronized (completedSections) {
            // Only the first section with this name is printed; the deeper indent sets it under
            // the system phases.
            for (CompletedSection section : completedSections) {
                if (section.name.equals(CONTENT_PROVIDERS_SECTION)) {
                    long start = section.startMillis;
                    Log.i(TAG, "   " + section.name + " " + span(start - originMillis, section.endMillis - start));
                    return;
                }
            }
        }
        Log.i(TAG, "   ContentProviders: n/a");
    }

    /**
     * Logs the completed sections in start order, indented by nesting depth. Runs of plugins faster
     * than the threshold are folded into a single "Plugins.Others" line.
     */
    private static void logSections(String excludedName, long originMillis) {
        List<CompletedSection> sections;
        synchronized (completedSections) {
            // Logging works on a copy so the lock is not held while writing log lines.
            sections = new ArrayList<>(completedSections);
        }
        if (excludedName != null) {
            sections.removeIf(section -> section.name.equals(excludedName));
        }
        sections.sort(Comparator.comparingLong(section -> section.startSequence));
        int fastPluginCount = 0;
        long fastPluginsStart = 0L;
        long fastPluginsDuration = 0L;
        int fastPluginsDepth = 0;
        for (CompletedSection section : sections) {
            long duration = section.endMillis - section.startMillis;
            // Depth is measured against the filtered list, so the excluded ContentProviders
            // section adds no nesting.
            int depth = nestingDepth(section, sections);
            if (isPluginSection(section)) {
                // A run takes its start and depth from its first fast plugin; its duration is the
                // sum of the members' durations, not the time from first start to last end.
                // Plugins of 2 ms and 3 ms give "+5ms".
                if (duration < PLUGIN_REPORT_THRESHOLD_MILLIS) {
                    if (fastPluginCount == 0) {
                        fastPluginsStart = section.startMillis;
                        fastPluginsDepth = depth;
                    }
                    fastPluginCount++;
                    fastPluginsDuration += duration;
                    continue;
                }
            } else if (fastPluginCount > 0) {
                logFastPlugins(fastPluginsStart - originMillis, fastPluginsDuration, fastPluginsDepth);
                // Start and depth need no reset because the next run's first member overwrites
                // them.
                fastPluginCount = 0;
                fastPluginsDuration = 0L;
            }
            Log.i(TAG, "  " + indent(depth) + section.name + " " + span(section.startMillis - originMillis, duration));
        }
        // A run still open at the end of the list is logged here.
        if (fastPluginCount > 0) {
            logFastPlugins(fastPluginsStart - originMillis, fastPluginsDuration, fastPluginsDepth);
        }
        // Sections begun but never ended are listed with their start offset only, in the map's
        // iteration order.
        for (Map.Entry<String, ActiveSection> entry : activeSections.entrySet()) {
            Log.i(TAG, "  unfinished: " + entry.getKey() + " @" + (entry.getValue().startMillis - originMillis) + "ms");
        }
    }

    private static void logFastPlugins(long startMillis, long durationMillis, int depth) {
        Log.i(TAG, "  " + indent(depth) + "Plugins.Others " + span(startMillis, durationMillis));
    }

    /** Logs the newest not yet reported hot start of this process; returns whether one was found. */
    private static boolean logHotStartReport() {
        Context context = appContext.get();
        ActivityManager activityManager;
        if (context != null) {
            activityManager = context.getSystemService(ActivityManager.class);
        } else {
            activityManager = null;
        }
        if (activityManager == null) {
            // Returning false lets the caller retry, since the lookup found nothing.
            return false;
        }
        List<ApplicationStartInfo> records;
        try {
            records = activityManager.getHistoricalProcessStartReasons(START_RECORDS_TO_SCAN);
        } catch (Exception e) {
            Log.w(TAG, "getHistoricalProcessStartReasons failed", e);
            return false;
        }
        int myPid = android.os.Process.myPid();
        for (ApplicationStartInfo record : records) {
            // Only hot starts of this very process count.
            if (record.getPid() == myPid && record.getStartType() == ApplicationStartInfo.START_TYPE_HOT) {
                Map<Integer, Long> timestamps = record.getStartupTimestamps();
                Long launch = timestamps.get(ApplicationStartInfo.START_TIMESTAMP_LAUNCH);
                Long firstFrame = timestamps.get(ApplicationStartInfo.START_TIMESTAMP_FIRST_FRAME);
                if (launch != null && firstFrame != null) {
                    // Skips any record already logged, or older than the last one logged.
                    if (launch <= lastReportedHotLaunchNanos.get()) {
                        continue;
                    }
                    lastReportedHotLaunchNanos.set(launch);
                    Log.i(TAG, "App startup report: type=HOT reason=" + reasonName(record.getReason())
                            + " HotStartupTime +" + (firstFrame - launch) / 1000000L + "ms");
                    return true;
                }
            }
        }
        return false;
    }

    /** Buffers JS metrics until the native report has been logged, then logs them directly. */
    private static void logJsMetric(String metric) {
        // The check and the add share the flush lock, so no metric can slip in after the flush has
        // run but before the flag is set.
        synchronized (pendingJsMetrics) {
            if (!jsMetricsFlushed) {
                pendingJsMetrics.add(metric);
                return;
            }
        }
        // After the flush, metrics are logged outside the lock.
        Log.i(TAG, metric);
    }

    private static void flushJsMetrics() {
        synchronized (pendingJsMetrics) {
            for (String metric : pendingJsMetrics) {
                Log.i(TAG, metric);
            }
            pendingJsMetrics.clear();
            jsMetricsFlushed = true;
        }
    }

    private static String startTypeName(int startType) {
        switch (startType) {
            case ApplicationStartInfo.START_TYPE_COLD:
                return "COLD";
            case ApplicationStartInfo.START_TYPE_WARM:
                return "WARM";
            case ApplicationStartInfo.START_TYPE_HOT:
                return "HOT";
            case ApplicationStartInfo.START_TYPE_UNSET:
                return "UNSET";
            default:
                // Unknown codes are shown with their number, such as "TYPE[7]".
                return "TYPE[" + startType + "]";
        }
    }

    private static String reasonName(int reason) {
        switch (reason) {
            case ApplicationStartInfo.START_REASON_ALARM:
                return "ALARM";
            case ApplicationStartInfo.START_REASON_BACKUP:
                return "BACKUP";
            case ApplicationStartInfo.START_REASON_BOOT_COMPLETE:
                return "BOOT_COMPLETE";
            case ApplicationStartInfo.START_REASON_BROADCAST:
                return "BROADCAST";
            case ApplicationStartInfo.START_REASON_CONTENT_PROVIDER:
                return "CONTENT_PROVIDER";
            case ApplicationStartInfo.START_REASON_JOB:
                return "JOB";
            case ApplicationStartInfo.START_REASON_LAUNCHER:
                return "LAUNCHER";
            case ApplicationStartInfo.START_REASON_LAUNCHER_RECENTS:
                return "LAUNCHER_RECENTS";
            case ApplicationStartInfo.START_REASON_OTHER:
                return "OTHER";
            case ApplicationStartInfo.START_REASON_PUSH:
                return "PUSH";
            case ApplicationStartInfo.START_REASON_SERVICE:
                return "SERVICE";
            case ApplicationStartInfo.START_REASON_START_ACTIVITY:
                return "START_ACTIVITY";
            default:
                // Unknown codes are shown with their number, such as "REASON[99]".
                return "REASON[" + reason + "]";
        }
    }

    /// endregion

    public static final class JsBridge {

        /**
         * Only installJsBridge creates instances.
         */
        private JsBridge() {}

        /**
         * WebView calls these methods on a thread other than the main thread, which is why
         * logJsMetric synchronizes.
         */
        @JavascriptInterface
        public void duration(String name, double millis) {
            if (isTraceLogDisabled()) {
                return;
            }
            // The cast truncates toward zero, so 12.9 ms prints as "+12ms"; NaN becomes 0.
            logJsMetric("  JS." + stripLineBreaks(name) + " +" + (long) millis + "ms");
        }

        @JavascriptInterface
        public void metric(String name, double value) {
            if (isTraceLogDisabled()) {
                return;
            }
            // Logs the truncated value with no unit, unlike duration.
            logJsMetric("  JS." + stripLineBreaks(name) + " " + (long) value);
        }
    }
}
