/*
 * Carries the titles, icons and item lists for the examples sheet, split into accepted and
 * not-accepted groups, plus the close button text; every field is nullable.
 */
package com.ixrevan.sns.internal.features.presentation.poa

import com.ixrevan.sns.core.presentation.base.BaseEvent

internal data class ShowMoreExamplesEvent(
    val weAcceptTitle: CharSequence?,
    val weAcceptIcon: String?,
    val weAcceptItems: List<ExampleItem>?,
    val weDontAcceptTitle: CharSequence?,
    val weDontAcceptIcon: String?,
    val weDontAcceptItems: List<ExampleItem>?,
    val closeButton: CharSequence?,
) : BaseEvent
