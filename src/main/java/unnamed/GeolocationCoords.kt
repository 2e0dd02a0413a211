package unnamed

/**
 * Geolocation coordinates
 */
data class GeolocationCoords(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Double,
    val altitude: Double?,
    val altitudeAccuracy: Double?,
    val heading: Double?,
    val speed: Double?,
)
