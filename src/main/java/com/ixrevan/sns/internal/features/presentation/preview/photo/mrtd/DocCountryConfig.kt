/*
 * Pairs a document type with a country; toString prints both under the label Config.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

internal data class DocCountryConfig(
    val idDocType: String,
    val country: String,
) {
    override fun toString(): String = "Config(idDocType=$idDocType, country=$country)"
}
