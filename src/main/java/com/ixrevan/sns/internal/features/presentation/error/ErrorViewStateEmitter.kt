/*
 * Picks the error screen's single state from its error and emits it once as a one-item flow: a
 * ServerError gives the retry state, and anything else gives the dismiss state.
 */
package com.ixrevan.sns.internal.features.presentation.error

import com.ixrevan.sns.core.presentation.base.BaseViewState
import com.ixrevan.sns.internal.features.data.model.common.ServerError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** The error screen's state: a server error may be retried, any other is dismissed. */
internal object ErrorViewStateEmitter {
    @JvmStatic
    fun flow(viewModel: ErrorScreenViewModel): Flow<BaseViewState> =
        flowOf(if (viewModel.error is ServerError) ErrorRetryState.Instance else ErrorDismissState.Instance)
}
