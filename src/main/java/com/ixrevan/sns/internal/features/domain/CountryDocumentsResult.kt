package com.ixrevan.sns.internal.features.domain

internal data class CountryDocumentsResult(
    val currentCountryKey: String?,
    val documents: List<DocumentListItem>,
) {
    /**
     * Prints with the name Result instead of the class name.
     */
    override fun toString(): String =
        "Result(currentCountryKey=$currentCountryKey, documents=$documents)"
}
