/*
 * Runs the given view model's load as one suspend call.
 */
package com.ixrevan.sns.internal.features.presentation.esign

internal class ESignViewModelJob(private val viewModel: ESignViewModel) {

    suspend fun run() {
        viewModel.load()
    }

}
