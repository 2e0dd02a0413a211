/*
 * Geo status that carries a list of autocomplete items.
 */
package com.ixrevan.sns.internal.features.presentation.geo

internal data class ConfirmationRequired(
    val items: List<AutocompleteItem>,
) : GeoStatus
