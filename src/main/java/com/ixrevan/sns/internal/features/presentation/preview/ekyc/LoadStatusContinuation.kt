/*
 * Exposes loadEkycStatus as a suspend extension on EkycPreviewViewModel.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc

public suspend fun EkycPreviewViewModel.loadStatus() {
    loadEkycStatus()
}
