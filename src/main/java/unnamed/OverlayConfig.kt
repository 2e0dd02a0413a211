package unnamed

/** Texts and frame of the custom camera screen. */
data class OverlayConfig(
    val title: String,
    val subtitle: String,
    val cancelText: String,
    val message: String,
    val processingText: String,
    val takingText: String,
    val viewFinderType: ViewFinderType,
) {
    /** The instruction shown while the camera is ready. */
    val hint: String
        get() = message

    /** Shown from the shutter press until the picture is taken. */
    val processingMessage: String
        get() = takingText
}
