/*
 * Documents e-sign state with an optional bottom sheet that defaults to none.
 */
package com.ixrevan.sns.internal.features.presentation.esign

internal data class DocumentsView(
    val bottomSheet: BottomSheet? = null
) : ESignState(1)
