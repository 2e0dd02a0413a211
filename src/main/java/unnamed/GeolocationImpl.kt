/*
 * Answers a position request with a JSObject built from one Location. getCurrentPosition keeps
 * only the enabled providers and asks the first one for a fresh location through a cancellable
 * coroutine. On timeout, on failure or on a null result, it takes the newest last-known location
 * of any enabled provider. The Location is then flattened into a timestamp plus a coords object,
 * with optional fields left null.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.CancellationSignal
import com.getcapacitor.JSObject
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume

/** Either fine or coarse location is enough. */
fun Context.isLocationPermissionGranted(): Boolean =
    checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
        checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

/** Reads the device position from the Android LocationManager. */
class GeolocationImpl(val context: Context) {
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * A fresh fix from the first enabled provider (GPS before network), falling back to the newest
     * last-known fix when the fresh one does not come within [TIMEOUT_MS].
     */
    suspend fun getCurrentPosition(): JSObject {
        // Order matters because first() below picks GPS whenever it is enabled; with GPS off but
        // network and passive on, the list is [network, passive] and the fresh request goes to
        // network.
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER)
            .filter { locationManager.isProviderEnabled(it) }
        if (providers.isEmpty()) throw GeolocationFailure("Location services are not enabled")
        // runCatching turns withTimeout's TimeoutCancellationException, or any other failure, into
        // null so the last-known fallback runs; among those locations maxByOrNull keeps the one
        // with the largest time.
        val location = runCatching { withTimeout(TIMEOUT_MS) { currentLocation(providers.first()) } }.getOrNull()
            ?: providers.mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
            ?: throw GeolocationFailure("Location unavailable")
        return toJSObject(location)
    }

    private suspend fun currentLocation(provider: String): Location? = suspendCancellableCoroutine { cont ->
        val signal = CancellationSignal()
        // When withTimeout cancels this coroutine, the platform request is cancelled too.
        cont.invokeOnCancellation { signal.cancel() }
        // The result, possibly null, arrives on the main thread and resumes the coroutine with it.
        locationManager.getCurrentLocation(provider, signal, context.mainExecutor) { cont.resume(it) }
    }

    private fun toJSObject(location: Location): JSObject {
        // A bearing is reported only while moving.
        val speed = if (location.hasSpeed()) location.speed.toDouble() else null
        // Heading is kept only when speed is above zero, so a location with a bearing but speed
        // 0.0 reports heading as null.
        val coords = GeolocationCoords(
            location.latitude,
            location.longitude,
            location.accuracy.toDouble(),
            if (location.hasAltitude()) location.altitude else null,
            if (location.hasVerticalAccuracy()) location.verticalAccuracyMeters.toDouble() else null,
            if (speed != null && speed > 0.0 && location.hasBearing()) location.bearing.toDouble() else null,
            speed,
        )
        return JSObject().apply {
            put("timestamp", location.time)
            put("coords", JSObject().apply {
                put("latitude", coords.latitude)
                put("longitude", coords.longitude)
                put("accuracy", coords.accuracy)
                put("altitude", coords.altitude)
                put("altitudeAccuracy", coords.altitudeAccuracy)
                put("heading", coords.heading)
                put("speed", coords.speed)
            })
        }
    }

    private companion object {
        const val TIMEOUT_MS = 10_000L
    }
}
