package com.ixrevan.sns.internal.features.presentation.camera.photo

import com.ixrevan.sns.internal.features.presentation.country.CountryItem

/**
 * Country picker list state for chooser.
 *
 */
internal data class CountryPickerDialog(
    val items: List<CountryItem>,
)
