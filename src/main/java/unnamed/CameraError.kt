/*
 * Reasons a photo request fails. A CameraException's message is the constant's code, so
 * NO_PERMISSION rejects with "Camera permission denied", and editing a text changes what the
 * caller receives.
 */
package unnamed

/** Why a photo could not be had; code is the text the call is rejected with. */
enum class CameraError(val code: String) {
    CAMERA_NO_CAMERA("No camera available"),
    CAMERA_UNAVAILABLE("Unable to create a file for the photo"),
    CAMERA_ERROR("Camera error"),
    CAMERA_BUSY("Another getPhoto call is still in progress."),
    NO_PERMISSION("Camera permission denied"),
    USER_CANCELLED("User cancelled photos app"),
    NO_IMAGE_PICKED("No image picked"),
    IMAGE_PROCESSING_FAILED("Unable to process image"),
    ERROR_PROCESSING_IMAGE("Error processing image"),
}
