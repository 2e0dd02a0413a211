/*
 * Builds the LOGGER bridge for the name Phlogger once, at class initialisation. If
 * DeferredBackend.config is empty, a DeferredBackend gets a provisional delegate and is queued in
 * PendingBackends.queue. If config is already set, a ConfiguredBackend is built from it directly.
 * Either backend is wrapped in a PluginMessageBridge.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

public abstract class PhloggerHolder {
    public static final PluginMessageBridge LOGGER;

    static {
        ((BackendFactory) BackendRegistry.instance).getClass();
        AtomicReference config = DeferredBackend.config;
        Object current = config.get();
        String tname = "Phlogger";
        LogBackend backend;
        if (current == null) {
            // Nested class names use '$'; turn them into dots
            for (int i = 7; i >= 0; i--) {
                // The scan runs from the last character back and stops at the first '.' or '$'.
                // "Phlogger" has neither, so tname stays "Phlogger".
                char charAt = "Phlogger".charAt(i);
                if (charAt == '$') {
                    tname = "Phlogger".replace('$', '.');
                    break;
                }
                if (charAt == '.') {
                    break;
                }
            }

            DeferredBackend globalLogger = new DeferredBackend(tname);
            backend = globalLogger;

            // Either backend flag selects a SimpleBackend. Otherwise preconfigure gives a
            // ConfiguredBackend at Level.OFF with default tags and options, or leaves the delegate
            // null.
            if (!DeferredBackend.useSimpleBackend && !DeferredBackend.useSystemBackend) {
                if (DeferredBackend.preconfigure) {
                    BackendConfig defaults = ConfiguredBackend.DEFAULT;
                    Set tags = defaults.tags;
                    BackendOptions options = defaults.options;
                    Level level = Level.OFF;
                    globalLogger.delegate = new ConfiguredBackend(tname, level, tags, options);
                } else {
                    globalLogger.delegate = null;
                }
            } else {
                globalLogger.delegate = new SimpleBackend(tname);
            }

            ConcurrentLinkedQueue queue = PendingBackends.queue;
            queue.offer(backend);

            // config is read again after queueing, so a configuration set meanwhile still applies.
            // Every queued backend is drained and given a ConfiguredBackend from the current
            // config before flushPending runs.
            if (config.get() != null) {
                while (true) {
                    DeferredBackend pending = (DeferredBackend) queue.poll();
                    if (pending == null) {
                        break;
                    }
                    BackendConfig inner = (BackendConfig) config.get();
                    String pendingName = (String) pending.name;
                    Level level = inner.level;
                    Set tags = inner.tags;
                    BackendOptions options = inner.options;
                    pending.delegate = new ConfiguredBackend(pendingName, level, tags, options);
                }
                DeferredBackend.flushPending();
            }
        } else {
            BackendConfig inner = (BackendConfig) config.get();
            Level level = inner.level;
            Set tags = inner.tags;
            BackendOptions options = inner.options;
            backend = new ConfiguredBackend("Phlogger", level, tags, options);
        }

        LOGGER = new PluginMessageBridge(backend, (byte) 2);
    }
}
