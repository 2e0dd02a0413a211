/*
 * Permission names and checks for the plugin. PermissionType ties each alias to its manifest
 * permission and first SDK. PermissionResult turns the denied ones into alias strings.
 * PermissionCheck answers one of four questions about a permission name, keeping requested flags
 * in a private preferences file.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.os.Build

/**
 * The runtime permissions the Diagnostic plugin reports on; the constant names double as the
 * plugin's permission aliases and as the names web callers pass.
 */
enum class PermissionType(val manifestName: String, val minSdkVersion: Int = 1) {
    /**
     * Entries that name no version default to 1 and apply on every SDK; notifications need
     * TIRAMISU and background location needs Q.
     */
    CAMERA(Manifest.permission.CAMERA),
    RECORD_AUDIO(Manifest.permission.RECORD_AUDIO),
    POST_NOTIFICATIONS(Manifest.permission.POST_NOTIFICATIONS, Build.VERSION_CODES.TIRAMISU),
    ACCESS_COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION),
    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
    ACCESS_BACKGROUND_LOCATION(Manifest.permission.ACCESS_BACKGROUND_LOCATION, Build.VERSION_CODES.Q),
}

/** The permissions still to prompt for, as the plugin aliases to request. */
class PermissionResult(val granted: Map<PermissionType, String>, val denied: List<PermissionType>) {
    val requiredPermissions: List<PermissionType> get() = denied

    fun requiredAliases(): Array<String> = denied.map { it.name }.toTypedArray()
}

/**
 * One permission check bound to an activity; [kind] 0 asks whether it is granted, 1 whether a
 * rationale should be shown, 2 whether it was requested before, 3 records that it was requested.
 * The requested flags live in the app's preferences, keyed by permission name.
 */
class PermissionCheck(private val activity: android.app.Activity, private val kind: Int) {
    private val prefs by lazy { activity.getSharedPreferences("diagnostic_permissions", Context.MODE_PRIVATE) }

    /**
     * Every branch yields a Boolean. Any kind other than 0 to 2, not only 3, writes the flag;
     * commit saves it synchronously and returns whether that worked.
     */
    operator fun invoke(name: String): Any = when (kind) {
        0 -> activity.checkSelfPermission(name) == android.content.pm.PackageManager.PERMISSION_GRANTED
        1 -> activity.shouldShowRequestPermissionRationale(name)
        2 -> prefs.getBoolean(name, false)
        else -> prefs.edit().putBoolean(name, true).commit()
    }
}
