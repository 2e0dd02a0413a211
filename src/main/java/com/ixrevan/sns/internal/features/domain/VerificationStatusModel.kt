package com.ixrevan.sns.internal.features.domain

import android.os.Parcelable
import com.ixrevan.sns.internal.features.data.model.common.remote.PhoneMask
import kotlinx.parcelize.Parcelize

/**
 * The countries a phone or document can be of: their names by code, the server's phone masks by
 * country code ([map]), the applicant's country ([currentCountry]) and the country field the
 * applicant's number starts from ([field]).
 */
@Parcelize
data class VerificationStatusModel(
    val countries: Map<String, String>,
    val map: Map<String, PhoneMask>,
    val currentCountry: String?,
    val field: Credentials?,
) : Parcelable
