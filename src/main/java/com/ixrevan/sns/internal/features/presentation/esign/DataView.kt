package com.ixrevan.sns.internal.features.presentation.esign

/**
 * The documents screen is one of the ESignState variants and holds the list of fields to show.
 */
internal data class DataView(
    val fields: List<ESignField>
) : ESignState()
