package com.ixrevan.sns.internal.features.presentation.preview.ekyc

/**
 * Wraps runCodeRequest with progress hiding in a finally block.
 * Hides the progress indicator after the code request completes (even on error).
 */
internal class ProgressHidingAction(
    private val screen: EkycPreviewViewModel,
) {
    /**
     * The finally block makes sure progress is hidden even when runCodeRequest throws or the
     * coroutine is cancelled, so the indicator never stays on screen.
     */
    suspend fun run() {
        try {
            screen.runCodeRequest()
        } finally {
            screen.showProgress(false)
        }
    }
}
