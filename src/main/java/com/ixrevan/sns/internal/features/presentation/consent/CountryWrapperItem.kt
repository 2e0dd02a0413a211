/*
 * Pairs an integer id with a CountryItem, and data class equality compares both fields.
 */
package com.ixrevan.sns.internal.features.presentation.consent

import com.ixrevan.sns.internal.features.presentation.country.CountryItem

data class CountryWrapperItem(
    val id: Int,
    val country: CountryItem
)
