/*
 * Groups a sheet's optional title, error text, button label and progress flag.
 */
package com.ixrevan.sns.internal.features.presentation.esign

internal data class BottomSheet(
    val title: String?,
    val errorMessage: String?,
    val progress: Boolean,
    val button: String?
)
