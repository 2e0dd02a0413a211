/*
 * Geo event that carries autocomplete items; screen mapping sends it to the form screen.
 */
package com.ixrevan.sns.internal.features.presentation.geo

internal data class AddressConfirmation(
    val items: List<AutocompleteItem>
) : GeoEvent
