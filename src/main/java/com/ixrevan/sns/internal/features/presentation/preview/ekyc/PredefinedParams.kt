/*
 * Pairs a non-null country key with a non-null source id.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc

data class PredefinedParams(
    val countryKey: String,
    val sourceId: String,
)
