/*
 * Hosts a phone or email verification flow as a stack of screens seeded from the saved-state
 * handle. The view state wraps the stack's flow in a HostFlow, so pushes and pops reach the UI. On
 * prepare, an empty stack gets its first screen from an instructions step (PHONE_VERIFICATION or
 * EMAIL_VERIFICATION with the CONFIRMATION scene), or from the start screen when nothing is
 * resolved. Back presses pop screens until one is left. The code casts itself to
 * VerificationHostViewModel, so it relies on being that subclass.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.BaseViewState
import com.ixrevan.sns.core.presentation.base.PresenterOptions
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.presentation.intro.IntroScene
import com.ixrevan.sns.internal.core.presentation.screen.navigation.StackScreen
import com.ixrevan.sns.internal.features.data.model.common.InstructionInfo
import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.presentation.main.instructions.InstructionsResolver
import com.ixrevan.sns.internal.features.presentation.verification2.host.HostFlow
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationHostViewModel
import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal abstract class BaseVerificationHostViewModel(
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
    initialStack: SavedStateHandle,
    private val startNavigation: StackScreen?,
    private val instructionsHandler: InstructionsResolver,
) : BaseViewModel(commonRepository, dynamicRepository, PresenterOptions(3)) {

    /**
     * Its stackFlow drives the view state, and its size decides whether back pops a screen or
     * finishes.
     */
    val navigationStack = NavigationStack(initialStack)
    final override fun buildViewStateFlow(data: ScreenDataHolder): Flow<BaseViewState> {
        val thisViewModel = this@BaseVerificationHostViewModel as VerificationHostViewModel

        // A blank or missing phone number never triggers a code request.
        data.applicant?.findPhoneNumberOrNull()?.let { phoneNumber ->
            if (thisViewModel.sendCodeImmediately && !thisViewModel.codeRequested && phoneNumber.isNotBlank()) {
                AppLogger.i("VerificationStepHostViewModel", "Requesting phone number code immediately...")
                // The flag is set before the request so that a later rebuild of the view state
                // cannot send a second code.
                thisViewModel.codeRequested = true
                thisViewModel.requestPhoneCode(phoneNumber)
            }
        }

        // The cast is unchecked, and the view state object itself is returned as the Flow.
        @Suppress("UNCHECKED_CAST")
        return VerificationViewState(HostFlow(navigationStack.stackFlow)) as Flow<BaseViewState>
    }

    override fun onFinishCalled(reason: FinishReason): Boolean {
        if (reason == FinishReason.ScreenBack) {
            // With two screens, back pops to one and returns false, which keeps the host open.
            // With one screen, or for any other reason, it returns true.
            if (navigationStack.screens.size > 1) {
                navigationStack.pop()
                return false
            }
        }
        return true
    }

    final override suspend fun onPrepare() {
        super.onPrepare()

        // Runs only on an empty stack, so a restored stack is not overwritten. The launch lets
        // onPrepare return without waiting for instructions.
        if (navigationStack.screens.isEmpty()) {
            viewModelScope.launch {
                when (val navigation = loadInitialNavigation()) {
                    is Show -> navigationStack.add(navigation.screen)
                    // With no start screen the stack stays empty.
                    IdleResult -> startNavigation?.let { navigationStack.add(it) }
                    is Failure -> throwError(navigation.error.error ?: IllegalStateException("Instructions failed"), navigation.idDocSetType)
                }
            }
        }
    }

    fun resetNavigation() {
        // Drops all screens and leaves only the start screen, or nothing if there is none.
        navigationStack.update { withStartNavigation(emptyList()) }
    }

    // An empty stack falls back to the start screen, if there is one.
    private fun withStartNavigation(list: List<StackScreen>): List<StackScreen> {
        val items = list.toList()
        if (items.isEmpty()) {
            startNavigation?.let { return items + it }
        }
        return items
    }

    private suspend fun loadInitialNavigation(): NavigationResult {
        val result = this as VerificationHostViewModel
        // Embedded hosts skip instructions entirely and end up as IdleResult.
        val instruction = if (result.embedded) null
        else InstructionInfo(
            step = when (result.identifierType) {
                ValidationIdentifierType.PHONE -> "PHONE_VERIFICATION"
                ValidationIdentifierType.EMAIL -> "EMAIL_VERIFICATION"
            },
            scene = IntroScene.CONFIRMATION.sceneName,
        )
        // Suspends until the first non-null screen data arrives before resolving the instruction.
        return instruction?.let { InstructionsFlow.resolveFlow(instructionsHandler, dataFlow.filterNotNull().first(), it) } ?: IdleResult
    }
}
