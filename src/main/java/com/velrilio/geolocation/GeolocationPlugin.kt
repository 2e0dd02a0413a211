/*
 * Exposes the Capacitor "Geolocation" plugin, which checks, requests and uses one "location"
 * permission alias that covers both fine and coarse location. checkPermissions resolves with the
 * object from locationPermissionState. requestPermissions, and getCurrentPosition when permission
 * is missing, start the framework request on the main dispatcher; the framework then calls
 * locationPermissionCallback by name. That callback either re-enters getCurrentPosition or settles
 * the call, and position lookups go to a lazily built GeolocationImpl.
 */
package com.velrilio.geolocation

import android.Manifest
import android.util.Log
import com.velrilio.core.CapitalPlugin
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.getcapacitor.annotation.Permission
import com.getcapacitor.annotation.PermissionCallback
import kotlinx.coroutines.Dispatchers
import unnamed.GeolocationDeniedException
import unnamed.GeolocationImpl
import com.getcapacitor.JSObject
import com.getcapacitor.PermissionState
import com.getcapacitor.PluginCall
import unnamed.isLocationPermissionGranted
import kotlinx.coroutines.launch

@CapacitorPlugin(
    name = "Geolocation",
    permissions = [
        Permission(
            alias = "location",
            strings = [
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ]
        )
    ]
)
class GeolocationPlugin : CapitalPlugin() {

    /**
     * Built on first use rather than at construction, so context is read only then; context!!
     * throws if it is still null at that point.
     */
    val impl: GeolocationImpl by lazy { GeolocationImpl(context!!) }

    /*= = = = = = = = = = = = = = = = = = = = = = = = = = */
    /* API                                              */
    /*= = = = = = = = = = = = = = = = = = = = = = = = = = */

    @PluginMethod
    override fun checkPermissions(call: PluginCall) {
        launchResolvingResult(call, "checkPermissions()") {
            locationPermissionState()
        }
    }

    @PluginMethod
    override fun requestPermissions(call: PluginCall) {
        logger.logCall(call, "requestPermissions()")
        // The call is not resolved here: the framework resolves it later through the callback
        // named in the third argument.
        pluginScope.launch(Dispatchers.Main) {
            requestPermissionForAlias("location", call, "locationPermissionCallback")
        }
    }

    @PluginMethod
    fun getCurrentPosition(call: PluginCall) {
        // When permission is granted, the call is answered directly; otherwise it waits on the
        // permission request, and the callback calls this method again, which then takes the
        // granted branch.
        if (context.isLocationPermissionGranted()) {
            launchResolvingResult(call, "getCurrentPosition()") {
                impl.getCurrentPosition()
            }
        } else {
            logger.logCall(call, "getCurrentPosition() no permission, requesting")
            pluginScope.launch(Dispatchers.Main) {
                requestPermissionForAlias("location", call, "locationPermissionCallback")
            }
        }
    }

    /*= = = = = = = = = = = = = = = = = = = = = = = = = = */
    /* PERMISSIONS                                      */
    /*= = = = = = = = = = = = = = = = = = = = = = = = = = */

    // Invoked by name once the "location" permission request finishes.
    @PermissionCallback
    private fun locationPermissionCallback(call: PluginCall) {
        val state = locationPermissionState()
        logger.logMessage(Log.DEBUG, "locationPermissionCallback() state=$state method=${call.methodName}")
        // requestPermissions is let through even when permission is refused, so a refusal reaches
        // it as a "denied" or "prompt" value rather than as a rejection.
        if (!context.isLocationPermissionGranted() && call.methodName != "requestPermissions") {
            call.reject(GeolocationDeniedException.DENIED.message, null, null, null)
            return
        }
        // A method name that matches neither branch gets no resolve or reject here.
        when (call.methodName) {
            "getCurrentPosition" -> getCurrentPosition(call)
            "requestPermissions" -> call.resolve(state)
        }
    }

    /**
     * Because the granted check comes first, it outranks the framework state: for example, a grant
     * gives {"location":"granted"}, a framework DENIED gives "denied", and any other state gives
     * "prompt".
     */
    fun locationPermissionState(): JSObject {
        return JSObject().apply {
            put(
                "location", when {
                    context.isLocationPermissionGranted() -> "granted"
                    getPermissionState("location") == PermissionState.DENIED -> "denied"
                    else -> "prompt"
                }
            )
        }
    }
}
