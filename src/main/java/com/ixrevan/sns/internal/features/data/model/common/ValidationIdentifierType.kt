/*
 * Each constant carries the lowercase string the server takes as the identifier's type.
 */
package com.ixrevan.sns.internal.features.data.model.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What a verification code confirms: the applicant's email or phone. */
@Parcelize
enum class ValidationIdentifierType(val type: String) : Parcelable {
    EMAIL("email"),
    PHONE("phone"),
}
