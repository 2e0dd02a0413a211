package unnamed

import kotlinx.serialization.Serializable

/** A request body naming an applicant or action and the language. */
@Serializable
class ApplicantAndLanguage
