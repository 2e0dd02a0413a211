package unnamed

import android.os.Build
import android.util.Log

import java.util.LinkedHashMap

/** Conditionally resolve permission statuses based on platform behavior. */
class PermissionStatusResolver(
    context: android.app.Activity,
    private val logger: PluginLogger
) {
    private val grantedCheck = PermissionCheck(context, 0)
    private val rationaleCheck = PermissionCheck(context, 1)
    private val requestedCheck = PermissionCheck(context, 2)
    private val requestFlagSetter = PermissionCheck(context, 3)
    /**
     * Compared with each permission's minSdkVersion. For example, on SDK 30 a permission with
     * minSdkVersion 33 is treated as GRANTED when the app targets 33 or newer.
     */
    private val sdkVersion = Build.VERSION.SDK_INT
    private val targetSdkVersion = context.applicationInfo.targetSdkVersion

    /**
     * Each permission gets its own flag call, and a failed one is logged without stopping the rest
     * of the list.
     */
    fun setRequestedFlags(permissions: List<PermissionType>) {
        for (permission in permissions) {
            // The setter answers with a Boolean, and false means the flag was not stored for this
            // permission name.
            val isFlagSet = requestFlagSetter(permission.name) as Boolean
            if (!isFlagSet) {
                logger.logMessage(Log.ERROR, "Failed to set permission requested flag for $permission")
            }
        }
    }

    /** Build permission result from statuses. */
    @Throws(BiometricException::class)
    fun buildResult(permissions: List<PermissionType>): PermissionResult {
        // Any state other than "GRANTED" lands in the denied list, so both DENIED_ONCE and
        // NOT_REQUESTED count as denied here.
        val (grantedList, deniedList) = getGrantStates(permissions).entries
            .partition { (_, state) -> state == "GRANTED" }
        // A denied permission whose minSdkVersion is above the device SDK can never be granted, so
        // it fails the whole result rather than being reported as denied.
        val unsupportedEntry = deniedList.find { it.key.minSdkVersion > sdkVersion }
        if (unsupportedEntry != null) {
            val (permission, _) = unsupportedEntry
            throw BiometricException(
                "Permission $permission not supported for build SDK version $sdkVersion",
                null
            )
        }
        // Granted entries keep their state string, while denied ones keep only the permission, in
        // the order given by the input list.
        return PermissionResult(
            granted = grantedList.associate { (permission, state) -> permission to state },
            denied = deniedList.map { (permission, _) -> permission }
        )
    }

    /** Statuses without the requested flag: a denial without rationale counts as DENIED_ALWAYS. */
    fun getPermissionStatuses(permissions: List<PermissionType>): LinkedHashMap<PermissionType, String> {
        // The LinkedHashMap keeps the input order, and a duplicate permission keeps one entry,
        // placed at its first position.
        val statuses = permissions.associateWithTo(LinkedHashMap<PermissionType, String>()) { permission ->
            if (grantedCheck(permission.manifestName) as Boolean ||
                (targetSdkVersion >= permission.minSdkVersion && sdkVersion < permission.minSdkVersion)
            ) {
                "GRANTED"
            } else if (rationaleCheck(permission.manifestName) as Boolean) {
                "DENIED_ONCE"
            } else {
                "DENIED_ALWAYS"
            }
        }
        return statuses
    }

    /**
     * Distinguish between the 3 states of permission grants.
     * - GRANTED: Permission was granted by the user, or it was added after the device's SDK
     *   version while the app targets that version or newer.
     * - DENIED_ONCE: Permission was not granted, but should be shown rationale
     *   or was requested before.
     * - NOT_REQUESTED: Permission was not granted and was never requested.
     */
    fun getGrantStates(permissions: List<PermissionType>): LinkedHashMap<PermissionType, String> {
        // This uses the same grant rule as getPermissionStatuses, but a stored requested flag also
        // yields DENIED_ONCE, so DENIED_ALWAYS never appears here.
        val grantStates = permissions.associateWithTo(LinkedHashMap<PermissionType, String>()) { permission ->
            if (grantedCheck(permission.manifestName) as Boolean ||
                (targetSdkVersion >= permission.minSdkVersion && sdkVersion < permission.minSdkVersion)
            ) {
                "GRANTED"
            } else if (rationaleCheck(permission.manifestName) as Boolean || requestedCheck(permission.name) as Boolean) {
                "DENIED_ONCE"
            } else {
                "NOT_REQUESTED"
            }
        }
        return grantStates
    }
}
