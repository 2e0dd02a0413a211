/*
 * Reports a device as rooted when any of three signals holds, cheapest first: test-keys in the
 * build tags, an su file at a known path, or output from which su.
 */
package unnamed

import android.os.Build
import java.io.File

object RootDetector {
    private val suPaths = listOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/vendor/bin/su",
        "/su/bin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
    )

    /** Rooted when the build is test-signed, an su binary exists, or `which su` finds one. */
    fun isDeviceRooted(): Boolean =
        Build.TAGS?.contains("test-keys") == true || suPaths.any { File(it).exists() } || whichSu()

    private fun whichSu(): Boolean = runCatching {
        val process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
        try {
            // Any output line counts; a failed exec gives false through runCatching.
            process.inputStream.bufferedReader().use { it.readLine() != null }
        } finally {
            process.destroy()
        }
    }.getOrDefault(false)
}
