/*
 * Decodes the lowercase confirmation names the server sends into constants; any other name fails
 * decoding.
 */
package com.ixrevan.sns.internal.features.data.model.common.remote.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** How the applicant confirms an eKYC source: a code sent to them, the source's own login, or the eID card. */
@Serializable
enum class ConfirmationType {
    @SerialName("otp") OTP,
    @SerialName("oauth") OAUTH,
    @SerialName("eid") EID,
}
