/*
 * Writes plugin log lines to logcat under the plugin's tag, each prefixed with the thread's id and
 * name. Every write first asks isLoggingEnabled, which works the flag out once and stores it in
 * CapitalPlugin's shared static.
 */
package unnamed

import android.content.pm.ApplicationInfo
import android.util.Log
import com.velrilio.core.CapitalPlugin

/**
 * The plugins' logger: writes to logcat under the plugin's tag, with the thread, only when
 * logging is enabled (a debuggable build or a ".test" package). [rid] is the role id the logger
 * was created with.
 */
class PluginLogWriter(val target: CapitalPlugin, val rid: Int) : PluginLogger {

    override fun isLoggingEnabled(): Boolean {
        // The result is cached in a shared static, so the first plugin to compute it decides for
        // all plugins. Any error counts as disabled.
        CapitalPlugin.isCapacitorLoggingEnabled?.let { return it }
        val enabled = runCatching {
            // Infix and binds tighter than !=, so this is (flags and FLAG_DEBUGGABLE) != 0.
            val debug = target.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
            // Case-sensitive anywhere in the name, so com.a.test.b counts but com.a.TEST does not.
            debug || target.context.packageName.contains(".test", ignoreCase = false)
        }.getOrDefault(false)
        CapitalPlugin.isCapacitorLoggingEnabled = enabled
        return enabled
    }

    override fun logMessage(priority: Int, message: String) {
        if (!isLoggingEnabled()) {
            return
        }
        val currentThread = Thread.currentThread()
        Log.println(priority, target.pluginTag, "[${currentThread.id}/${currentThread.name}] $message")
    }

    override fun logError(priority: Int, message: String, th: Throwable) {
        if (!isLoggingEnabled()) {
            return
        }
        // The stack trace goes after the message and a colon.
        logMessage(priority, "$message: ${Log.getStackTraceString(th)}")
    }
}
