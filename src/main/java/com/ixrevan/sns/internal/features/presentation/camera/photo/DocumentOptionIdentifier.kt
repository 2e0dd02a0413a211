package com.ixrevan.sns.internal.features.presentation.camera.photo

import com.ixrevan.sns.internal.features.data.model.common.CapturedImage

/**
 * Identifier for document option selection.
 *
 * @property identityType Selected identity type.
 */
internal data class DocumentOptionIdentifier(
    val countryCode: String,
    val identityType: CapturedImage
) : PhotoTitleProvider {
    /**
     * The title is the country code itself, not a display name of the identity type.
     */
    override fun getTitle(): String = countryCode
}
