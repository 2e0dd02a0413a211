/*
 * Answers one permission query per instance, chosen by the byte kind. Kinds 0 to 5 return a
 * Capacitor JSObject, imported as PluginData, that holds a status string, an accuracy or a boolean
 * value. Kinds 6 to 8, and any other value, open a screen through the plugin's activity. The
 * return type is Any because the query branches yield the built object, while the screen branches
 * yield the Unit returned by startActivity. Nothing is cached, so each handle call reads fresh
 * state from the plugin's camera, location, microphone and notification implementations.
 */
package unnamed

import com.getcapacitor.JSObject as PluginData

import android.content.Intent
import android.provider.Settings
import com.velrilio.diagnostic.DiagnosticPlugin
import org.json.JSONObject
import unnamed.PermissionType.ACCESS_BACKGROUND_LOCATION
import unnamed.PermissionType.ACCESS_COARSE_LOCATION
import unnamed.PermissionType.ACCESS_FINE_LOCATION
import unnamed.PermissionType.CAMERA
import unnamed.PermissionType.RECORD_AUDIO

class PluginRequestHandler(
    private val permissionKind: Byte,
    private val plugin: DiagnosticPlugin,
) {
    /**
     * The byte is widened to Int to match the constants; an unlisted value such as 9 or -1 reaches
     * else and opens general settings.
     */
    fun handle(): Any {
        return when (permissionKind.toInt()) {
            CAMERA_PERMISSION ->
                PluginData().apply {
                    // A CAMERA entry absent from the grant map is reported as NOT_REQUESTED
                    // instead of null.
                    putString(
                        "status",
                        plugin.cameraImpl.resolver
                            .getGrantStates(listOf(CAMERA))
                            .get(CAMERA) ?: "NOT_REQUESTED",
                    )
                }

            LOCATION_ACCURACY_PERMISSION ->
                PluginData().apply {
                    val resolver = plugin.locationImpl.resolver
                    val grantStates = resolver.getGrantStates(listOf(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION))
                    val accuracy =
                        when {
                            // Fine is tested first, so holding both grants gives full, coarse
                            // alone gives reduced, and neither gives null.
                            grantStates.get(ACCESS_FINE_LOCATION) == "GRANTED" -> {
                                "full"
                            }

                            grantStates.get(ACCESS_COARSE_LOCATION) == "GRANTED" -> {
                                "reduced"
                            }

                            else -> {
                                null
                            }
                        }

                    // JSONObject.NULL keeps the accuracy key present as JSON null rather than
                    // leaving it out.
                    putValue(accuracy ?: JSONObject.NULL, "accuracy")
                }

            LOCATION_PERMISSION ->
                PluginData().apply {
                    // All three location grants, background included, go to computeLocationStatus,
                    // and its single string becomes status.
                    putString(
                        "status",
                        LocationPermissions.computeLocationStatus(
                            plugin.locationImpl.resolver.getGrantStates(
                                listOf(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION),
                            ),
                        ),
                    )
                }

            MICROPHONE_PERMISSION ->
                PluginData().apply {
                    putString(
                        "status",
                        plugin.microphoneImpl.resolver
                            .getGrantStates(listOf(RECORD_AUDIO))
                            .get(RECORD_AUDIO) ?: "NOT_REQUESTED",
                    )
                }

            SYSTEM_LOCATION_PERMISSION ->
                PluginData().apply {
                    // True only when the location implementation's current status is in
                    // LocationImpl.allowedStatuses.
                    val isEnabled = plugin.locationImpl.run { status() in LocationImpl.allowedStatuses }
                    putBoolean("value", isEnabled)
                }

            SYSTEM_NOTIFICATION_PERMISSION ->
                PluginData().apply {
                    // A NotificationsManager is built from the notifications context on every
                    // call.
                    val isEnabled =
                        NotificationsManager(plugin.notificationsImpl.context).notificationManager.areNotificationsEnabled()
                    putBoolean("value", isEnabled)
                }

            BIOMETRIC_ENROLLMENT_PERMISSION ->
                plugin.activity.startActivity(plugin.biometricEnrollmentIntent())

            LOCATION_SETTINGS_MANAGED_SETTING_PERMISSION -> {
                val activity = plugin.activity
                // Resolves the location implementation before opening its settings screen.
                plugin.locationImpl
                activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }

            NOTIFICATION_SETTINGS_MANAGED_SETTING_PERMISSION ->
                plugin.activity.startActivity(
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                        // The package extra makes the screen show this app's own notification
                        // settings.
                        putExtra(
                            Settings.EXTRA_APP_PACKAGE,
                            plugin.notificationsImpl.context.packageName,
                        )
                    },
                )

            else ->
                plugin.activity.startActivity(plugin.generalSettingsIntent())
        }
    }

    /**
     * Kind codes matched in handle.
     */
    companion object {
        private const val CAMERA_PERMISSION = 0
        private const val LOCATION_ACCURACY_PERMISSION = 1
        private const val LOCATION_PERMISSION = 2
        private const val MICROPHONE_PERMISSION = 3
        private const val SYSTEM_LOCATION_PERMISSION = 4
        private const val SYSTEM_NOTIFICATION_PERMISSION = 5
        private const val BIOMETRIC_ENROLLMENT_PERMISSION = 6
        private const val LOCATION_SETTINGS_MANAGED_SETTING_PERMISSION = 7
        private const val NOTIFICATION_SETTINGS_MANAGED_SETTING_PERMISSION = 8
    }
}
