/*
 * Runs the confirmation-code screen for one step: it requests a code during preparation unless the
 * host already holds a code request for this step, and it turns verification responses into host
 * events. Screen state is rebuilt whenever the host's countdown or latest attempt for stepId, or
 * the message in confirmFlow, changes. One-off view signals go out through eventFlow, read as
 * codeRequested.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.code

import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.BaseViewState
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType
import com.ixrevan.sns.internal.features.data.model.common.remote.response.IdentifierVerifyResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.Status
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.ApplicantFetchUseCase
import com.ixrevan.sns.internal.features.domain.IdentifierCodeUseCase
import com.ixrevan.sns.internal.features.presentation.verification2.host.CodeRequested
import com.ixrevan.sns.internal.features.presentation.verification2.host.Identifiable
import com.ixrevan.sns.internal.features.presentation.verification2.host.MappedFlow
import com.ixrevan.sns.internal.features.presentation.verification2.host.Rejected

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

internal class CodeVerificationPresenter(
    val host: CodeViewModelHost,
    val stepId: String,
    val identifierType: ValidationIdentifierType,
    val codeRequestUseCase: IdentifierCodeUseCase,
    val codeCheckUseCase: ApplicantFetchUseCase,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
) : BaseViewModel(
    commonRepository = commonRepository,
    dynamicRepository = dynamicRepository,
) {

    /**
     * Message shown under the code, null for none; it is the third input of the combined state.
     */
    val confirmFlow: MutableStateFlow<CharSequence?> = MutableStateFlow(null)
    /**
     * Without replay, events emitted while nothing collects are dropped; up to five can wait for
     * slow collectors without suspending the emitter.
     */
    private val eventFlow: MutableSharedFlow<Any> = MutableSharedFlow(extraBufferCapacity = 5)
    val codeRequested: SharedFlow<Any> = eventFlow.asSharedFlow()

    override fun buildViewStateFlow(holder: ScreenDataHolder): Flow<BaseViewState> {
        // combine emits only after every source has produced a value, and it builds a fresh
        // CodeScreenStateBuilder for each change.
        return combine(
            host.codeTimers.countdownFlow(stepId),
            MappedFlow(host.navigationConfig.latestAttemptFlow, stepId) as Flow<Identifiable?>,
            confirmFlow,
        ) { timer, hostState, error ->
            CodeScreenStateBuilder(this, holder, null).invoke(timer, hostState, error, null) as BaseViewState
        }
    }

    override suspend fun onPrepare() {
        super.onPrepare()
        // A request is skipped only when the latest attempt is a CodeRequested whose id equals the
        // trimmed stepId, e.g. stepId " 42 " against a CodeRequested for "42".
        val needFetch = host.navigationConfig.latestAttempt?.getId() != stepId.trim()
                || host.navigationConfig.latestAttempt !is CodeRequested
        if (needFetch && stepId.isNotBlank() && identifierType.type.isNotBlank()) {
            showProgress(true)
            val type = identifierType.type
            // Launched on IO in viewModelScope, so onPrepare returns without waiting and the
            // request is cancelled with the view model.
            viewModelScope.launch(Dispatchers.IO) {
                requestCode(this@CodeVerificationPresenter, type, stepId)
            }
        }
    }

    suspend fun handleVerifyResponse(response: IdentifierVerifyResponse) {
        when (response.status) {
            Status.VERIFIED.value -> {
                // The countdown is removed before the host hears of the verification.
                host.codeTimers.removeCountdown(stepId)
                host.onCodeEvent(CodeVerifiedAction)
            }
            Status.REJECTED.value -> {
                // The rejected state is stored on the navigation config before the event, so the
                // host reads it when handling CodeSubmittedAction.
                host.navigationConfig.latestAttempt = Rejected(stepId)
                host.onCodeEvent(CodeSubmittedAction)
            }
            else -> {
                host.onCodeEvent(CodeRetryAction)
                emitDebouncedInput(getString("sns_confirmation_code_isNotValid") ?: "")
            }
        }
    }

    // Shows the message for a second, then asks the view to clear the entered code.
    suspend fun emitDebouncedInput(confirmation: CharSequence) {
        confirmFlow.value = confirmation
        // The caller stays suspended for this second, and the message stays in confirmFlow after
        // the event.
        delay(1000)
        eventFlow.emit(CodeValue)
    }

    /** Shows [message] under the code. */
    fun showError(message: CharSequence) {
        confirmFlow.value = message
    }
}
