/*
 * Runs a suspend block through the view model's executeBlock.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc

public suspend fun EkycPreviewViewModel.presenterBlock(
    block: suspend () -> Unit,
) {
    executeBlock(block)
}
