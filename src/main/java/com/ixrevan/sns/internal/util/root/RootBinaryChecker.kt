/*
 * Probes a set of directories for a named file and logs each hit. The set is the fixed list plus
 * every PATH entry, normalised to end in a slash and built on first use. superuserBinaries and
 * magiskBinaries are name lists that callers pass to hasBinary one name at a time.
 */
package com.ixrevan.sns.internal.util.root

import com.ixrevan.sns.internal.log.AppLogger
import java.io.File

/**
 * A simple class with an single responsibility - check did we have some any sign that we are on rooted devie\
 */
class RootBinaryChecker {

    /**
     * Each entry ends in a slash, so path plus file gives a full path in the log line.
     */
    private val rootDirectories = arrayOf(
        "/data/local/",
        "/data/local/bin/",
        "/data/local/xbin/",
        "/sbin/",
        "/su/bin/",
        "/system/bin/",
        "/system/bin/.ext/",
        "/system/bin/failsafe/",
        "/system/sd/xbin/",
        "/system/usr/we-need-root/",
        "/system/xbin/",
        "/cache/",
        "/data/",
        "/dev/",
        "/debug_ramdisk/",
    )

    @JvmField
    val superuserBinaries = arrayOf("su", "Superuser", "superuser")
    @JvmField
    val magiskBinaries = arrayOf("magisk", "magiskpolicy", "magisk32", "magisk64", "magiskhide", "magiskinit")

    private var searchPathCache: Set<String>? = null

    /**
     * file must not be null, since File(parent, null) throws NullPointerException.
     */
    fun hasBinary(file: String?): Boolean {
        var result = false
        for (path in getSearchPaths()) {
            val f = File(path, file)
            val fileExists = f.exists()
            // Any one signal counts as found, even if exists() is false; every path is checked, so
            // each hit is logged.
            if (fileExists || f.canRead() || f.canWrite() ||
                f.length() > 0) {
                AppLogger.w("SNSRootChecker", "Binary found: ${path + file}")
                result = true
            }
        }
        // True if any directory had a hit; every directory is still checked.
        return result
    }

    fun getSearchPaths(): Set<String> {
        val cached = searchPathCache
        // The cache is only stored when PATH is non-empty; otherwise the set is rebuilt on each
        // call.
        return if (cached != null) cached else {
            // A mutable copy, so adding PATH entries never changes the array.
            val s: MutableSet<String> = rootDirectories.toMutableSet()
            val sysPaths = System.getenv("PATH")
            if (sysPaths == null || "" == sysPaths) {
                s
            } else {
                // An empty entry, as in "/sbin::/vendor/bin", becomes "/" and is probed too.
                val paths = sysPaths.split(":")
                for (path in paths) {
                    // Entries are normalized to end in "/", e.g. "/vendor/bin" becomes
                    // "/vendor/bin/", so they dedupe against rootDirectories and log as path plus
                    // file.
                    val p = path + if (path.endsWith("/")) "" else "/"
                    if (!s.contains(p)) {
                        s.add(p)
                    }
                }
                s.also {
                    searchPathCache = it
                }
            }
        }
    }
}
