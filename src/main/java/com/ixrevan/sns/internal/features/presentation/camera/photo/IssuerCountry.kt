/*
 * Picker row state: a fixed title and placeholder plus the selected country, which may be null.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo

import com.ixrevan.sns.internal.features.presentation.country.CountryItem

internal data class IssuerCountry(
    val title: CharSequence?,
    val placeholder: CharSequence?,
    val selectedCountry: CountryItem?,
)
