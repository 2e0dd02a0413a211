/*
 * Holds one example row in the accepted or not-accepted lists of ShowMoreExamplesEvent.
 */
package com.ixrevan.sns.internal.features.presentation.poa

internal data class ExampleItem(
    val title: CharSequence?,
    val validMonth: CharSequence?,
    val text: CharSequence?,
) {
    /**
     * Rows built from a title alone leave validMonth and text null.
     */
    constructor(title: CharSequence) : this(title, null, null)

    override fun toString(): String = "Item(title=$title, validMonth=$validMonth, text=$text)"
}
