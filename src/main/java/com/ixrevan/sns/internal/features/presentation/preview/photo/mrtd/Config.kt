/*
 * Bundles an instruction resource, document type and country, and builds three helper configs from
 * them once, at construction.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

internal data class Config(
    val instructionRes: Int,
    val idDocType: String,
    val country: String
) {
    /**
     * These three properties are declared in the class body, so equals, hashCode, toString and
     * copy ignore them.
     */
    val instructionState = InstructionConfig(instructionRes)
    val docTypeInfo = MrtdTipsParams(instructionRes, idDocType)
    val docCountry = DocCountryConfig(idDocType, country)
}
