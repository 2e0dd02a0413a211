/*
 * A suspendable action that picks a request by its permissionKind byte. It logs the request name
 * through PluginLogger, then asks the plugin to run a permissions request under a key with a
 * matching callback. Kinds 0, 1 and 2 cover camera, location and microphone, and any other value
 * requests "statuses".
 */
package unnamed

import com.velrilio.diagnostic.DiagnosticPlugin

class PermissionRequestAction(
    val plugin: DiagnosticPlugin,
    val permissionTarget: CoroutineScopeRef2,
    val permissionKind: Byte
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (permissionKind.toInt()) {
            0 -> {
                PluginLogger.log(plugin.logger, permissionTarget, "requestCameraAuthorization()")
                plugin.runPermissionsRequest(permissionTarget, "camera", CameraCallback(plugin, 0))
            }
            1 -> {
                PluginLogger.log(plugin.logger, permissionTarget, "requestLocationAuthorization()")
                plugin.runPermissionsRequest(permissionTarget, "location", LocationCallback(permissionTarget, 0))
            }
            2 -> {
                PluginLogger.log(plugin.logger, permissionTarget, "requestMicrophoneAuthorization()")
                // Reuses CameraCallback with selector 1, where the camera request passes 0.
                plugin.runPermissionsRequest(permissionTarget, "microphone", CameraCallback(plugin, 1))
            }
            else -> {
                PluginLogger.log(plugin.logger, permissionTarget, "requestRuntimePermissions()")
                plugin.runPermissionsRequest(permissionTarget, "statuses", PermissionCallback(plugin, permissionTarget, 16))
            }
        }
    }
}
