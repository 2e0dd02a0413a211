/*
 * Three device checkers built on shared package lists and a build-tag test. RootDetection and
 * SentryDeviceChecks each compute their result once, on the thread that first reads config, wrap
 * it in a MutableStateFlow and expose it read-only. Nothing updates that flow later, so readers
 * always see the first snapshot. SentryRootChecker instead recomputes on every check call.
 */
package com.ixrevan.sns.internal.util.root

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Debug
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.io.File

/**
 * Looked up through PackageManager; any one installed makes the package check true.
 */
private val rootPackages = listOf("com.topjohnwu.magisk", "eu.chainfire.supersu", "com.noshufou.android.su", "com.koushikdutta.superuser")
private val dangerousPackages = listOf("de.robv.android.xposed.installer", "com.saurik.substrate", "com.chelpus.lackypatch")

/**
 * getPackageInfo throws when the package is absent or not visible to the app, and runCatching
 * turns that into false.
 */
private fun Context.hasPackage(name: String) = runCatching { packageManager.getPackageInfo(name, 0) }.isSuccess

/**
 * TAGS may be null, which counts as false.
 */
private fun testKeys() = Build.TAGS?.contains("test-keys") == true

/** The root detection's checks of this device, run once when first read. */
class RootDetection(private val context: Context) {
    val config: StateFlow<RootDetectionConfig> by lazy {
        val binaries = RootChecker.performCheck()
        // An unreadable mounts file gives no lines, so the mount check is false.
        val mounts = runCatching { File("/proc/mounts").readLines() }.getOrDefault(emptyList())
        // Each mount line is split on spaces: field 1 is the mount point and field 3 the options.
        // So "dev /system ext4 rw,seclabel 0 0" passes, and the same line with ro does not.
        MutableStateFlow(
            RootDetectionConfig(
                rootPackages.any(context::hasPackage), dangerousPackages.any(context::hasPackage), binaries.checkForBinary,
                Build.TYPE == "eng", mounts.any { it.split(" ").let { f -> f.getOrNull(1) == "/system" && f.getOrNull(3)?.split(",")?.contains("rw") == true } },
                testKeys(), binaries.checkForBinary, false, binaries.checkForMagiskBinary,
            )
        )
    }
}

/** What the crash reporter notes of the device: an emulator, a debuggable app, a hooking framework, a debugger attached. */
data class SentryDeviceConfig(val isEmulator: Boolean, val isDebuggable: Boolean, val isHooked: Boolean, val isTampered: Boolean)

class SentryDeviceChecks(private val context: Context) {
    val config: StateFlow<SentryDeviceConfig> by lazy {
        // Each name counts if Class.forName finds it through this app's class loader.
        val hooked = listOf("de.robv.android.xposed.XposedBridge", "com.saurik.substrate.MS").any { runCatching { Class.forName(it) }.isSuccess }
        // Any of three build strings marks an emulator. The debuggable bit is tested on
        // applicationInfo.flags, and the last field reads whether a debugger is attached right
        // now.
        MutableStateFlow(
            SentryDeviceConfig(
                Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for"),
                context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0, hooked, Debug.isDebuggerConnected(),
            )
        )
    }
}

/** The crash reporter's root check: test keys, su on the path, or a root manager installed. */
class SentryRootChecker(private val context: Context) {
    /**
     * Short-circuits: the tag test runs first, then the file probes, and the package lookups only
     * when both are false.
     */
    fun check(): Boolean = testKeys() || RootChecker.performCheck().checkForBinary || rootPackages.any(context::hasPackage)
}
