package unnamed

/** Why a photo could not be had; the message is what the call is rejected with. */
enum class CameraError(val message: String) {
    CAMERA_NO_CAMERA("No camera available"),
    CAMERA_UNAVAILABLE("Unable to create a file for the photo"),
    USER_CANCELLED("User cancelled photos app"),
    NO_IMAGE_PICKED("No image picked"),
    IMAGE_PROCESSING_FAILED("Unable to process image"),
}
