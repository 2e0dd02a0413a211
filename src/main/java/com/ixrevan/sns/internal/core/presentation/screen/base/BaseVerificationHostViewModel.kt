package com.ixrevan.sns.internal.core.presentation.screen.base

import com.ixrevan.sns.core.presentation.base.BasePresenter
import com.ixrevan.sns.core.presentation.base.MrtdEventTypeP
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.common.FinishReasons
import com.ixrevan.sns.internal.core.presentation.intro.IntroScene
import com.ixrevan.sns.internal.core.presentation.screen.navigation.Screen
import com.ixrevan.sns.internal.features.data.model.common.InstructionInfo
import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.presentation.intro.IntroCallbacks
import com.ixrevan.sns.internal.features.presentation.main.instructions.InstructionsResolver
import com.ixrevan.sns.internal.features.presentation.verification2.host.HostFlow
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationHostViewModel
import com.ixrevan.sns.internal.log.AppLogger
import unnamed.FlowSource
import unnamed.StackState
import unnamed.awaitFirst
import unnamed.launchJob
import unnamed.presenterScope

internal abstract class BaseVerificationHostViewModel(
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
    initialStack: StackState,
    private val startNavigation: Screen?,
    private val instructionsHandler: InstructionsResolver,
) : BasePresenter(commonRepository, dynamicRepository, MrtdEventTypeP(3)), IntroCallbacks {

    private val navigationStack = NavigationStack(initialStack)
    final override fun buildViewStateFlow(data: ScreenDataHolder): FlowSource<*> {
        // The cast assumes every subclass is a VerificationHostViewModel; any other subclass
        // throws ClassCastException here.
        val thisViewModel = this@BaseVerificationHostViewModel as VerificationHostViewModel

        data.applicant?.findPhoneNumberOrNull()?.let { phoneNumber ->
            if (thisViewModel.sendCodeImmediately && !thisViewModel.codeRequested && phoneNumber.isNotBlank()) {
                AppLogger.i("VerificationStepHostViewModel", "Requesting phone number code immediately...")
                // Set before the request so a rebuilt view-state flow does not send a second code.
                thisViewModel.codeRequested = true
                thisViewModel.requestPhoneCode(phoneNumber)
            }
        }

        // The host view reflects the live navigation stack, so pushes and pops re-render it.
        return ViewStateFlow(HostFlow(navigationStack.stackFlow))
    }

    override fun onFinishCalled(reason: FinishReason): Boolean {
        if (reason == FinishReasons.ACTION) {
            // Back only pops while another screen sits underneath; on the last screen the finish
            // goes ahead.
            if (navigationStack.getItems().size > 1) {
                navigationStack.pop()
                // False keeps the host open after the pop.
                return false
            }
        }
        return true
    }

    final override fun onFirstAttach() {
        super.onFirstAttach()

        // Skipped when the stack was restored with items, so a recreated host keeps its screens.
        if (navigationStack.getItems().isEmpty()) {
            presenterScope.launchJob {
                when (val navigation = loadInitialNavigation()) {
                    is NavigationTarget -> navigationStack.push(navigation.screen)
                    // With no instruction to show, the start screen is pushed, or nothing when it
                    // is null.
                    IdleResult -> startNavigation?.let { navigationStack.push(it) }
                    is ErrorResult -> throwError(navigation.code, navigation.message)
                }
            }
        }
    }

    fun resetNavigation() {
        // After a reset, an empty stack gets the start screen so the host never stays blank when
        // one exists.
        navigationStack.reset { withStartNavigation(it) }
    }

    // An empty stack falls back to the start screen, if there is one.
    private fun withStartNavigation(list: List<Screen>): List<Screen> {
        val items = list.toList()
        if (items.isEmpty()) {
            startNavigation?.let { return items + it }
        }
        return items
    }

    private suspend fun loadInitialNavigation(): NavigationResult {
        val result = this as VerificationHostViewModel
        // Embedded hosts skip the intro instructions and go straight to IdleResult.
        val instruction = if (result.embedded) null
        else InstructionInfo(
            step = when (result.identifierType) {
                ValidationIdentifierType.PHONE -> "PHONE_VERIFICATION"
                ValidationIdentifierType.EMAIL -> "EMAIL_VERIFICATION"
            },
            scene = IntroScene.CONFIRMATION.sceneName,
        )
        // Waits for the first loaded data before resolving, so the resolver never sees an empty
        // state.
        return instruction?.let { instructionsHandler.resolve(dataFlow.awaitFirst(), it) } ?: IdleResult
    }
}
