/*
 * Answers location questions from two sources. Permission grant states come through the resolver
 * and are reduced to one status string by computeLocationStatus. The LocationManager tells whether
 * location is on and which providers serve it. At most one broadcast receiver reports mode
 * changes, and startListening and stopListening share a lock and the receiver field.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.util.Log
import unnamed.PermissionType.ACCESS_BACKGROUND_LOCATION
import unnamed.PermissionType.ACCESS_COARSE_LOCATION
import unnamed.PermissionType.ACCESS_FINE_LOCATION

/** The Diagnostic plugin's location answers: permission status, accuracy, and the location mode. */
class LocationAuthorization(
    val context: Context,
    val resolver: PermissionStatusResolver,
    private val logger: PluginLogger,
) {
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private var receiver: BroadcastReceiver? = null

    /**
     * The states are copied into a LinkedHashMap, which keeps the source map's iteration order.
     */
    fun getAuthorizationStatus(): String = LocationPermissions.computeLocationStatus(
        LinkedHashMap(resolver.getGrantStates(listOf(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION)))
    )

    /** The status after a request, from the permissions that were requested. */
    fun getPermissionStatus(requested: List<PermissionType>): String =
        LocationPermissions.computeLocationStatus(LinkedHashMap(resolver.getPermissionStatuses(requested)))

    /** "full" with fine location, "reduced" with coarse only, null without either. */
    fun getLocationAccuracyAuthorization(): String? {
        val states = resolver.getGrantStates(listOf(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION))
        return when {
            // Fine wins over coarse, so with both granted the answer is full.
            states[ACCESS_FINE_LOCATION] == "GRANTED" -> "full"
            states[ACCESS_COARSE_LOCATION] == "GRANTED" -> "reduced"
            else -> null
        }
    }

    fun isLocationEnabled(): Boolean = locationManager.isLocationEnabled

    /** The location mode: location_off, or which providers serve it. */
    fun status(): String {
        if (!locationManager.isLocationEnabled) return "location_off"
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // For example, GPS on and network off gives device_only; both off while location is on
        // still gives location_off.
        return when {
            gps && network -> "high_accuracy"
            gps -> "device_only"
            network -> "battery_saving"
            else -> "location_off"
        }
    }

    /** Reports the mode on every location mode change until [stopListening]; a second start replaces the first. */
    @Synchronized
    fun startListening(onChange: (String) -> Unit) {
        // Removing the previous receiver first means a second start never leaves two registered;
        // the lock is reentrant, so this nested call does not block.
        stopListening()
        val r = object : BroadcastReceiver() {
            // The intent is ignored and the mode is read fresh at broadcast time.
            override fun onReceive(c: Context, intent: Intent) = onChange(status())
        }
        context.registerReceiver(r, IntentFilter(LocationManager.MODE_CHANGED_ACTION), Context.RECEIVER_EXPORTED)
        receiver = r
    }

    @Synchronized
    fun stopListening() {
        val r = receiver ?: return
        receiver = null
        // A failure to unregister is only logged, so stopListening never throws here.
        runCatching { context.unregisterReceiver(r) }.onFailure { Log.d("Diagnostic", "stopListening: $it") }
    }
}
