package unnamed

import kotlinx.serialization.Serializable

/** A request body naming the applicant's language and, for the GPS step, where the device is. */
@Serializable
data class ApplicantAndLanguage(
    val lang: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
)
