/*
 * Pairs an optional country code with its captured images; toString reports the country under the
 * label currentCountryKey.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.features.data.model.common.CapturedImage

internal data class CountryDocumentsResult(
    val countryCode: String?,
    val documents: List<CapturedImage>,
) {
    override fun toString(): String =
        "Result(currentCountryKey=$countryCode, documents=$documents)"
}
