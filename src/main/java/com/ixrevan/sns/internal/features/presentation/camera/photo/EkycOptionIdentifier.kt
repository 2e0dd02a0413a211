package com.ixrevan.sns.internal.features.presentation.camera.photo

/**
 * Identifier for eKYC option selection.
 *
 * @property sourceId Source identifier used by eKYC.
 */
internal data class EkycOptionIdentifier(
    val countryCode: String,
    val sourceId: String
) : PhotoTitleProvider {
    /**
     * As with document options, the title is the country code.
     */
    override fun getTitle(): String = countryCode
}
