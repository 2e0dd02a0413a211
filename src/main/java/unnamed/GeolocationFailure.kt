package unnamed

/** A geolocation request that could not give a position; the message goes to the web side. */
open class GeolocationFailure(message: String) : Exception(message)
