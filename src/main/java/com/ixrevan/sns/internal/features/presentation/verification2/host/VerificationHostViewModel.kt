/*
 * Hosts email or phone verification, where the identifier type picks the first screen. Code
 * screens report back through onCodeEvent, which pushes a result screen, steps back to the start
 * screen or fires host events. HostEventDispatcher's events become numeric results in
 * VerificationStepHostFragment. requestPhoneCode adds a code-input screen keyed by the number with
 * a leading plus.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.host

import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.presentation.screen.base.BaseVerificationHostViewModel
import com.ixrevan.sns.internal.core.presentation.screen.navigation.CodeInputNavigation
import com.ixrevan.sns.internal.core.presentation.screen.navigation.EmailVerificationScreen
import com.ixrevan.sns.internal.core.presentation.screen.navigation.PhoneVerificationScreen
import com.ixrevan.sns.internal.core.presentation.screen.navigation.ResultScreen
import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.presentation.main.instructions.InstructionsResolver
import com.ixrevan.sns.internal.features.presentation.verification.CountdownKeeper
import com.ixrevan.sns.internal.features.presentation.verification2.code.CodeAction
import com.ixrevan.sns.internal.features.presentation.verification2.code.CodeViewModelHost
import com.ixrevan.sns.internal.features.presentation.verification2.code.CodeRetryAction
import com.ixrevan.sns.internal.features.presentation.verification2.code.CodeSubmittedAction
import com.ixrevan.sns.internal.features.presentation.verification2.code.CodeVerifiedAction
import com.ixrevan.sns.internal.features.presentation.verification2.code.FailedState
import com.ixrevan.sns.internal.features.presentation.verification2.email.EmailHost
import com.ixrevan.sns.internal.features.presentation.verification2.phone.PhoneAction
import com.ixrevan.sns.internal.features.presentation.verification2.status.StatusHost
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.LogTagFactory

/**
 * The SavedStateHandle becomes the initial stack, and identifierType picks the start screen. The
 * same identifierType also feeds the result screens, the code screen and the document type, so all
 * of them follow one choice.
 */
internal class VerificationHostViewModel(
    val identifierType: ValidationIdentifierType,
    val embedded: Boolean,
    val sendCodeImmediately: Boolean,
    private val verificationConfig: CountdownKeeper,
    private val navigationConfig: LatestAttemptHolder,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
    callbacks: SavedStateHandle,
    instructionsResolver: InstructionsResolver
) : BaseVerificationHostViewModel(
        commonRepository = commonRepository,
        dynamicRepository = dynamicRepository,
        initialStack = callbacks,
        startNavigation = when (identifierType) {
            ValidationIdentifierType.EMAIL -> EmailVerificationScreen.INSTANCE
            ValidationIdentifierType.PHONE -> PhoneVerificationScreen.INSTANCE
        },
        instructionsHandler = instructionsResolver
    ),
    EmailHost,
    PhoneAction,
    CodeViewModelHost,
    StatusHost {

    var codeRequested = false

    // Created with this while the object is still being constructed; the dispatcher only stores
    // the reference and calls fireEvent or finish later.
    val eventDispatcher = HostEventDispatcher(this)

    override fun onCodeEvent(action: CodeAction) {
        when (action) {
            is CodeVerifiedAction -> navigationStack.pushResult(
                ResultScreen(true, identifierType)
            )

            is CodeSubmittedAction -> {
                // FailedEvent is fired before the failure screen is pushed, so a waiting caller
                // gets result 4 as the result screen appears.
                eventDispatcher.dispatchCodeAction(ResetAction)
                navigationStack.pushResult(
                    ResultScreen(false, identifierType)
                )
            }

            is CodeRetryAction -> eventDispatcher.dispatchCodeAction(ResetAction)

            is FailedState -> {
                // A failed request is logged with its error. The user is then sent back to the
                // contact-entry screen for the same type, which is the start screen chosen in the
                // constructor.
                AppLogger.e(LogTagFactory.tagOf(this), "Code request failed", action.error)
                navigationStack.navigateBackTo(
                    when (identifierType) {
                        ValidationIdentifierType.EMAIL -> EmailVerificationScreen.INSTANCE
                        ValidationIdentifierType.PHONE -> PhoneVerificationScreen.INSTANCE
                    }
                )
            }
        }
    }

    override fun getCodeTimers(): CountdownKeeper = verificationConfig

    override fun getNavigationConfig(): LatestAttemptHolder = navigationConfig

    /** The resend countdown of the code sent to [phone] (as typed, with its plus); null while none runs. */
    fun requestPhoneFlow(phone: String): Flow<Long?> = verificationConfig.countdownFlow(phone)

    fun requestPhoneCode(phone: String) {
        // A plus is added only when missing: "15551234" becomes "+15551234", "+15551234" stays as
        // it is, and an empty string becomes "+".
        val sanitizedPhone = if (phone.startsWith("+")) phone else "+$phone"
        // CompletedEvent fires when the code is requested, so a waiting caller gets result 2
        // before any code is checked.
        eventDispatcher.dispatchCodeAction(RequestCodeAction)
        // The code screen is keyed by the plus-prefixed number and by identifierType, which this
        // method takes as given.
        navigationStack.add(
            CodeInputNavigation(
                identifier = sanitizedPhone,
                verificationType = identifierType
            )
        )
    }

    // Must stay in step with idDocSetType in VerificationStepHostFragment, which maps the same two
    // types to the same two strings.
    override fun getDocumentType(): String = when (identifierType) {
        ValidationIdentifierType.EMAIL -> "EMAIL_VERIFICATION"
        ValidationIdentifierType.PHONE -> "PHONE_VERIFICATION"
    }

    override fun onFinishCalled(reason: FinishReason): Boolean {
        // Closing from the first screen cancels the whole step
        if (reason == FinishReason.Cancelled && navigationStack.screens.size <= 1) {
            // CancelledState becomes CancelEvent, which the fragment turns into result 5 when a
            // caller waits. An empty stack counts as well, because the check is size <= 1.
            eventDispatcher.dispatchScreenAction(CancelledState.INSTANCE)
        }
        // Every reason, cancelled or not, still goes to the base class, and its answer is returned
        // unchanged.
        return super.onFinishCalled(reason)
    }
}
