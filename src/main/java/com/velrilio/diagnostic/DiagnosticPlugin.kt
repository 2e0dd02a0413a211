/*
 * Bridges a JavaScript permission and device-diagnostics API to Android. Status methods each run a
 * block through launchResolvingResult that returns a JSObject, and the settings methods build
 * system intents and open them on the main thread. Location listening starts and stops as
 * JavaScript adds or removes locationStateChange listeners. Permission requests run in two stages:
 * runPermissionsRequest parses the names, stores the request kind and list on the call, then
 * either resolves at once or prompts through Capacitor. The prompt's callback,
 * onPermissionsRequestResult, reads those stored values back in resolvePermissionsRequest.
 */
package com.velrilio.diagnostic

import android.Manifest
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import com.velrilio.core.CapitalPlugin
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.getcapacitor.annotation.Permission
import com.getcapacitor.annotation.PermissionCallback
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import unnamed.BiometricException
import unnamed.LocationAuthorization
import unnamed.MicrophoneAuthorization
import unnamed.NotificationsAuthorization
import unnamed.PermissionStatusReader
import unnamed.PermissionStatusResolver
import unnamed.PermissionType
import com.getcapacitor.PluginCall
import com.getcapacitor.JSObject
import unnamed.RootDetector

/**
 * Capacitor plugin bridge exposing authorization management for common permissions.
 */
@CapacitorPlugin(
  name = "Diagnostic",
  permissions = [
    Permission(alias = "CAMERA", strings = [Manifest.permission.CAMERA]),
    Permission(alias = "RECORD_AUDIO", strings = [Manifest.permission.RECORD_AUDIO]),
    Permission(alias = "POST_NOTIFICATIONS", strings = [Manifest.permission.POST_NOTIFICATIONS]),
    Permission(alias = "ACCESS_COARSE_LOCATION", strings = [Manifest.permission.ACCESS_COARSE_LOCATION]),
    Permission(alias = "ACCESS_FINE_LOCATION", strings = [Manifest.permission.ACCESS_FINE_LOCATION]),
    Permission(alias = "ACCESS_BACKGROUND_LOCATION", strings = [Manifest.permission.ACCESS_BACKGROUND_LOCATION])
  ]
)
public class DiagnosticPlugin : CapitalPlugin() {

  /**
   * Replaces the base plugin's dispatcher with the IO pool. The settings-opening methods pass
   * Dispatchers.Main explicitly for their intent launches.
   */
  override val pluginDispatcher: CoroutineDispatcher = Dispatchers.IO

  /**
   * Shared permission handling used by all the per-permission plugin request flows.
   */
  val permissionsImpl: PermissionStatusResolver by lazy { PermissionStatusResolver(activity!!, logger) }

  val cameraImpl: PermissionStatusReader by lazy { PermissionStatusReader(permissionsImpl) }

  val microphoneImpl: MicrophoneAuthorization by lazy { MicrophoneAuthorization(permissionsImpl) }

  /**
   * Also lazy and needs a non-null context; handleOnDestroy and the listener methods touch it,
   * which builds it if nothing has yet.
   */
  val locationImpl: LocationAuthorization by lazy { LocationAuthorization(context!!, permissionsImpl, logger) }

  val notificationsImpl: NotificationsAuthorization by lazy { NotificationsAuthorization(context!!) }

  override fun load() {
    logger.logMessage(Log.DEBUG, "load()")
  }

  override fun handleOnDestroy() {
    // Location updates are stopped before the base teardown so no callback reaches notifyListeners
    // after the plugin is destroyed.
    locationImpl.stopListening()
    super.handleOnDestroy()
  }

  @PluginMethod
  fun getPermissionsAuthorizationStatus(call: PluginCall) {
    call.launchResolvingResult("getPermissionsAuthorizationStatus()") {
      permissionsImpl.getPermissionStatuses(requirePermissionsOption(call)).let(::statusesResult)
    }
  }

  @PluginMethod
  fun getCameraAuthorizationStatus(call: PluginCall) {
    call.launchResolvingResult("getCameraAuthorizationStatus()") {
      JSObject().apply { put(KEY_STATUS, cameraImpl.getPermissionStatus(requirePermissionsOption(call))) }
    }
  }

  @PluginMethod
  fun getMicrophoneAuthorizationStatus(call: PluginCall) {
    call.launchResolvingResult("getMicrophoneAuthorizationStatus()") {
      JSObject().apply { put(KEY_STATUS, microphoneImpl.getPermissionStatus(requirePermissionsOption(call))) }
    }
  }

  @PluginMethod
  fun getLocationAuthorizationStatus(call: PluginCall) {
    call.launchResolvingResult("getLocationAuthorizationStatus()") {
      JSObject().apply { put(KEY_STATUS, locationImpl.getAuthorizationStatus()) }
    }
  }

  @PluginMethod
  fun getLocationAccuracyAuthorization(call: PluginCall) {
    call.launchResolvingResult("getLocationAccuracyAuthorization()") {
      JSObject().apply { put(KEY_ACCURACY, locationImpl.getLocationAccuracyAuthorization()) }
    }
  }

  @PluginMethod
  fun isLocationEnabled(call: PluginCall) {
    call.launchResolvingResult("isLocationEnabled()") {
      JSObject().apply { put(KEY_VALUE, locationImpl.isLocationEnabled()) }
    }
  }

  @PluginMethod
  fun isRemoteNotificationsEnabled(call: PluginCall) {
    call.launchResolvingResult("isRemoteNotificationsEnabled()") {
      JSObject().apply { put(KEY_VALUE, notificationsImpl.isRemoteNotificationsEnabled()) }
    }
  }

  @PluginMethod(returnType = PluginMethod.RETURN_NONE)
  override fun addListener(call: PluginCall) {
    // The base registration runs first; only the locationStateChange event starts the location
    // listener, and every event name is still registered.
    super.addListener(call)
    if (call.getString(KEY_EVENT_NAME, null) == EVENT_LOCATION_STATE_CHANGE) {
      // Each reported state is pushed to JavaScript listeners as {"status": state}.
      locationImpl.startListening { state ->
        val data = JSObject()
        data.put(KEY_STATUS, state)
        notifyListeners(EVENT_LOCATION_STATE_CHANGE, data)
      }
    }
  }

  @PluginMethod
  override fun removeAllListeners(call: PluginCall) {
    super.removeAllListeners(call)
    // Stops location updates no matter which events had listeners.
    locationImpl.stopListening()
  }

  @PluginMethod(returnType = PluginMethod.RETURN_NONE)
  override fun removeListener(call: PluginCall) {
    super.removeListener(call)
    // hasListeners is checked after super has removed this listener, so updates stop only when the
    // last locationStateChange listener goes away.
    if (call.getString(KEY_EVENT_NAME, null) == EVENT_LOCATION_STATE_CHANGE && !hasListeners(EVENT_LOCATION_STATE_CHANGE)) {
      locationImpl.stopListening()
    }
  }

  @PluginMethod
  fun isDeviceRooted(call: PluginCall) {
    call.launchResolvingResult("isDeviceRooted()") {
      JSObject().apply { put(KEY_VALUE, RootDetector.isDeviceRooted()) }
    }
  }

  @PluginMethod
  fun requestRuntimePermissions(call: PluginCall) {
    // The request runs in a coroutine. Passing the parsing as a lambda keeps a missing or bad
    // "permissions" option inside runPermissionsRequest's try, where it rejects the call instead
    // of escaping.
    pluginScope.launch {
      runPermissionsRequest(call, REQUEST_KIND_STATUSES) { requirePermissionsOption(call) }
    }
  }

  @PluginMethod
  fun requestCameraAuthorization(call: PluginCall) {
    pluginScope.launch {
      runPermissionsRequest(call, REQUEST_KIND_CAMERA) { requirePermissionsOption(call) }
    }
  }

  @PluginMethod
  fun requestMicrophoneAuthorization(call: PluginCall) {
    pluginScope.launch {
      runPermissionsRequest(call, REQUEST_KIND_MICROPHONE) { requirePermissionsOption(call) }
    }
  }

  @PluginMethod
  fun requestLocationAuthorization(call: PluginCall) {
    pluginScope.launch {
      runPermissionsRequest(call, REQUEST_KIND_LOCATION) { requirePermissionsOption(call) }
    }
  }

  @PluginMethod
  fun switchToSettings(call: PluginCall) {
    call.launchResolvingResult("switchToSettings()", Dispatchers.Main) {
      // Resolves {"value": launched}, where launched is what openIntent reports for starting the
      // intent.
      openIntent(this, generalSettingsIntent()).let { launched -> JSObject().apply { put(KEY_VALUE, launched) } }
    }
  }

  @PluginMethod
  fun switchToBiometricSettings(call: PluginCall) {
    call.launchResolvingResult("switchToBiometricSettings()", Dispatchers.Main) {
      openIntent(this, biometricEnrollmentIntent()).let { launched -> JSObject().apply { put(KEY_VALUE, launched) } }
    }
  }

  @PluginMethod
  fun switchToLocationSettings(call: PluginCall) {
    call.launchResolvingResult("switchToLocationSettings()", Dispatchers.Main) {
      val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
      openIntent(this, intent).let { launched -> JSObject().apply { put(KEY_VALUE, launched) } }
    }
  }

  @PluginMethod
  fun switchToNotificationSettings(call: PluginCall) {
    call.launchResolvingResult("switchToNotificationSettings()", Dispatchers.Main) {
      val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
        // ACTION_APP_NOTIFICATION_SETTINGS needs the package extra to know which app's
        // notification page to show.
        putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
      }
      openIntent(this, intent).let { launched -> JSObject().apply { put(KEY_VALUE, launched) } }
    }
  }

  fun biometricEnrollmentIntent(): Intent {
    // On API 30 (R) and above, the enrollment screen is asked for strong biometrics; older
    // versions fall back to the deprecated fingerprint enrollment action.
    val primary = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      Intent(Settings.ACTION_BIOMETRIC_ENROLL)
        .putExtra(
          Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
          BiometricManager.Authenticators.BIOMETRIC_STRONG
        )
    } else {
      @Suppress("DEPRECATION")
      Intent(Settings.ACTION_FINGERPRINT_ENROLL)
    }
    // If no activity on the device handles the chosen action, the app's details page is used
    // instead, so the caller always gets an intent to open.
    return if (primary.resolveActivity(context.packageManager) != null) primary else generalSettingsIntent()
  }

  /**
   * A "package:<this app>" data URI points the details screen at this app.
   */
  fun generalSettingsIntent(): Intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    .setData(Uri.fromParts("package", context.packageName, null))

  /**
   * Reads a JSON array of permission names from the call data into [PermissionType] values.
   */
  private fun permissionList(call: PluginCall, key: String, missingMessage: String): List<PermissionType> {
    // A missing or non-array key rejects with missingMessage. An empty array is accepted and
    // yields an empty list.
    val array = call.data.optJSONArray(key) ?: throw BiometricException(missingMessage, null)
    return (0 until array.length()).map { index ->
      val name = array.getString(index)
      // Names must match an enum entry exactly, including case, and one unknown name fails the
      // whole list. Duplicate names are kept as given.
      PermissionType.entries.firstOrNull { it.name == name }
        ?: throw BiometricException("Permission name '$name' is not a valid permission", null)
    }
  }

  /**
   * Reads back the list that runPermissionsRequest wrote onto the call before prompting.
   */
  private fun requestedPermissionsOf(call: PluginCall): List<PermissionType> =
    permissionList(call, KEY_REQUESTED_PERMISSIONS, "Missing requested permissions for permission request result")

  /**
   * Extracts required permission enums from a call payload.
   */
  fun requirePermissionsOption(call: PluginCall): List<PermissionType> =
    permissionList(call, KEY_PERMISSIONS, "Missing permissions")

  /**
   * A map with two entries becomes {"statuses": {"<name1>": status1, "<name2>": status2}}, keyed
   * by enum name. An empty map gives an empty inner object.
   */
  fun statusesResult(statuses: Map<PermissionType, String>): JSObject =
    JSObject().apply {
      put(
        KEY_STATUSES,
        JSObject().apply {
          statuses.forEach { (permission, status) -> put(permission.name, status) }
        }
      )
    }

  /**
   * Stores the request kind and permissions on the call, then prompts for the permissions still required.
   */
  suspend fun runPermissionsRequest(
    call: PluginCall,
    kind: String,
    permissionsProvider: () -> List<PermissionType>
  ) {
    try {
      val requestedPermissions = permissionsProvider()
      val requestResult = permissionsImpl.buildResult(requestedPermissions)
      // The kind and the list are written onto the call before branching, because
      // resolvePermissionsRequest reads them from the call on both the immediate path and the
      // callback path. The callback receives only the call.
      call.data.put(KEY_REQUEST_KIND, kind)
      call.data.put(KEY_REQUESTED_PERMISSIONS, JSONArray(requestedPermissions.map { it.name }))

      if (requestResult.requiredPermissions.isEmpty()) {
        logger.logMessage(Log.DEBUG, "No permissions to request: returning result")
        // Nothing left to prompt for, so the result is resolved right away.
        resolvePermissionsRequest(call)
      } else {
        // Only the permissions still required are flagged and then prompted for.
        permissionsImpl.setRequestedFlags(requestResult.requiredPermissions)
        withContext(Dispatchers.Main) {
          // Capacitor's alias request must start on the main thread. When the prompt finishes, it
          // calls the method named by PERMISSION_RESULT_CALLBACK with this same call.
          requestPermissionForAliases(requestResult.requiredAliases(), call, PERMISSION_RESULT_CALLBACK)
        }
      }
    } catch (e: BiometricException) {
      logger.logError(Log.ERROR, "permissions request rejected", e)
      // A BiometricException rejects with its message only. Any other exception rejects with its
      // text and carries the exception itself.
      call.reject(e.message, null, null, null)
    } catch (e: Exception) {
      logger.logError(Log.ERROR, "permissions request failed", e)
      call.reject(e.toString(), null, e, null)
    }
  }

  /**
   * Called by Capacitor once the permission prompt has finished.
   */
  @PermissionCallback
  private fun onPermissionsRequestResult(call: PluginCall) {
    logger.logCall(call, "onPermissionsRequestResult()")
    // Capacitor looks this method up by the name in PERMISSION_RESULT_CALLBACK, so renaming either
    // one breaks the callback.
    resolvePermissionsRequest(call)
  }

  private fun resolvePermissionsRequest(call: PluginCall) {
    try {
      val requestedPermissions = requestedPermissionsOf(call)
      // Camera, microphone and location each resolve a single {"status": ...}. The "statuses"
      // kind, or any kind not listed here, falls to else and resolves the full per-permission map.
      when (call.data.getString(KEY_REQUEST_KIND)) {
        REQUEST_KIND_LOCATION -> call.resolve(
          JSObject().apply { put(KEY_STATUS, locationImpl.getPermissionStatus(requestedPermissions)) }
        )
        REQUEST_KIND_MICROPHONE -> call.resolve(
          JSObject().apply { put(KEY_STATUS, microphoneImpl.getPermissionStatus(requestedPermissions)) }
        )
        REQUEST_KIND_CAMERA -> call.resolve(
          JSObject().apply { put(KEY_STATUS, cameraImpl.getPermissionStatus(requestedPermissions)) }
        )
        else -> {
          val statuses = permissionsImpl.getPermissionStatuses(requestedPermissions)
          call.resolve(statusesResult(statuses))
        }
      }
    } catch (e: BiometricException) {
      logger.logError(Log.ERROR, "permissions result rejected", e)
      call.reject(e.message, null, null, null)
    } catch (e: Exception) {
      logger.logError(Log.ERROR, "permissions result failed", e)
      call.reject(e.toString(), null, e, null)
    }
  }

  companion object {
    private const val PERMISSION_RESULT_CALLBACK = "onPermissionsRequestResult"
    private const val EVENT_LOCATION_STATE_CHANGE = "locationStateChange"
    private const val KEY_STATUS = "status"
    private const val KEY_STATUSES = "statuses"
    private const val KEY_VALUE = "value"
    private const val KEY_ACCURACY = "accuracy"
    private const val KEY_EVENT_NAME = "eventName"
    private const val KEY_PERMISSIONS = "permissions"
    /**
     * These two keys are added to the call data by runPermissionsRequest. They carry the request
     * across the permission prompt.
     */
    private const val KEY_REQUESTED_PERMISSIONS = "__diagnosticRequestedPermissions"
    private const val KEY_REQUEST_KIND = "__diagnosticRequestKind"
    private const val KEY_MODE = "mode"
    private const val MODE_ALWAYS = "always"
    private const val ACCURACY_REDUCED = "reduced"
    private const val REQUEST_KIND_CAMERA = "camera"
    private const val REQUEST_KIND_MICROPHONE = "microphone"
    private const val REQUEST_KIND_LOCATION = "location"
    private const val REQUEST_KIND_STATUSES = "statuses"
  }
}
