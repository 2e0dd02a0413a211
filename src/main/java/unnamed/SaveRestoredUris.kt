/*
 * Writes restored URIs as strings to the view model's saved state on j92.c, once any pendingJob
 * completes.
 */
package unnamed

import android.net.Uri

import kotlinx.coroutines.withContext

private suspend fun ViewModelHost.saveRestoredUris(
    uris: List<Uri>
) {
    pendingJob?.join()

    viewModel
        ?.savedStateHandle
        ?.put(uris.map { it.toString() }, "RESTORED_URIS_KEY")
}

suspend fun ViewModelHost.saveRestoredUrisOnDispatcher(
    uris: List<Uri>
) {
    withContext(j92.c) {
        saveRestoredUris(uris)
    }
}
