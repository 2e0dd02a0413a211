/*
 * Decides whether an instructions (intro) screen must be shown before an info step opens, and
 * keeps the action to run once that screen closes. resolveInstructions loads the applicant and
 * config from the repository. It stores any given payload as pending data, then returns a failure,
 * a none result or a navigate result carrying an IntroPayload. The pending data is held through
 * PersistentState in the SavedStateHandle. executeAfterInstructionsAction reads and clears it, so
 * it only yields a result after resolveInstructions has stored a payload.
 */
package com.ixrevan.sns.internal.features.presentation.main.instructions

import android.os.Parcelable
import com.ixrevan.sns.core.data.model.SNSGeneralException
import com.ixrevan.sns.internal.core.common.toLogString
import com.ixrevan.sns.internal.core.presentation.intro.IntroScene
import com.ixrevan.sns.internal.core.presentation.intro.IntroState
import com.ixrevan.sns.internal.core.presentation.intro.IntroStepInfo
import com.ixrevan.sns.internal.core.presentation.screen.base.PersistentState
import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.ESignDocumentsAvailable
import com.ixrevan.sns.internal.features.data.model.common.ErrorResult
import com.ixrevan.sns.internal.features.data.model.common.InstructionInfo
import com.ixrevan.sns.internal.features.data.model.common.SdkConfig
import com.ixrevan.sns.internal.features.data.repository.dynamic.DataRepositoryImpl
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import com.ixrevan.sns.internal.features.presentation.main.DocumentStep
import com.ixrevan.sns.internal.features.presentation.main.ESignStateCopyLambdaB
import com.ixrevan.sns.internal.features.presentation.main.InstructionResult
import com.ixrevan.sns.internal.features.presentation.main.IntroPayload
import com.ixrevan.sns.internal.ff.FeatureFlags
import com.ixrevan.sns.internal.log.AppLogger

/**
 * Responsibilities:
 * - Decides whether opening an info step needs an instructions screen to be displayed before it.
 * - Stages the pending "after instructions" payload, persisted in [handle].
 * - Executes the pending action once the instructions screen is finished (success or not).
 */
internal class InstructionsResolver(
    handle: SavedStateHandle,
    private val repository: DynamicRepository,
    private val shownKeys: Set<String>,
) {

    /**
     * Returns InstructionFailure when config or applicant is missing, InstructionNone when no
     * screen is needed, and InstructionNavigate otherwise.
     */
    internal suspend fun resolveInstructions(
        strings: DynamicStrings,
        introParams: InstructionInfo,
        payload: Parcelable?,
        label: String?,
    ): Instruction? {
        AppLogger.d(TAG, "resolveInstructions, introParams=$introParams, payload=$payload", null)
        // Requires repository to be a DataRepositoryImpl; getOrNull turns a failed load into null,
        // which leads to the failure branch.
        val applicant = (repository as DataRepositoryImpl).getApplicant(false).getOrNull() as Applicant?
        val config = repository.getConfig(false).getOrNull() as SdkConfig?
        if (config == null || applicant == null) {
            AppLogger.e(TAG, "resolveInstructions: config or applicant is null. c=${config?.toLogString()}, a=${applicant?.toLogString()}", null)
            // A null step type is reported as "TYPE_UNKNOWN".
            return InstructionFailure(
                ErrorResult(SNSGeneralException("Resolve instructions error. Params - $introParams")),
                introParams.type ?: "TYPE_UNKNOWN",
            )
        } else {
            // The payload is stored before the decision, so it stays pending even when
            // InstructionNone is returned; a null payload leaves earlier pending data in place.
            if (payload != null) {
                pendingInstructionsData = InstructionPayload(introParams, payload, label)
            }
            val required = isInstructionsRequired(introParams, config, applicant)
            // The key joins step, scene and type with "|", e.g. "IDENTITY|SCAN_BACKSIDE|PASSPORT";
            // a null type appears as "null".
            val shown = shownKeys.contains(instructionKey(introParams))
            // Lazy so the intro state is built at most once and shared by the condition and the
            // reasons list below.
            val introState = lazy { buildIntroState(strings, config, introParams) }
            // Any one of the three reasons is enough to skip the instructions screen.
            if (!required || shown || !introState.value.hasResources()) {
                // Each reason ends in two spaces so the joined text stays readable, e.g. "not
                // required  no resources  ".
                val reasons = listOfNotNull(
                    "not required  ".takeIf { !required },
                    "already shown  ".takeIf { shown },
                    "no resources  ".takeIf { !introState.value.hasResources() },
                ).joinToString("")
                AppLogger.d(TAG, "resolveInstructions: no instructions expected: $reasons", null)
                return InstructionNone
            } else {
                AppLogger.d(TAG, "resolveInstructions: instructions required", null)
                // The navigation payload copies step, scene, type and params from introParams.
                return InstructionNavigate(
                    IntroPayload(
                        IntroStepInfo(
                            introParams.step,
                            introParams.scene,
                        ),
                        introParams.type,
                        introParams.params,
                    )
                )
            }
        }
    }

    /** Consumes the pending data stored by [resolveInstructions]. */
    internal fun executeAfterInstructionsAction(success: Boolean): ESignStateCopyLambdaB? {
        AppLogger.d(TAG, "executeAfterInstructionsAction, success=$success", null)
        // Clearing happens before the result is built, so a second call returns null until new
        // data is stored.
        val pendingData = pendingInstructionsData ?: return null
        pendingInstructionsData = null
        // On success a DocumentStep payload has lastResult reset. An ESignStateCopyLambdaB payload
        // is returned unchanged. Any other payload is wrapped as a successful InstructionResult
        // only when a label exists; otherwise the call returns null.
        return if (success) {
            pendingData.payload.apply {
                if (this is DocumentStep) {
                    lastResult = null
                }
            }.let {
                when (it) {
                    is ESignStateCopyLambdaB -> it
                    else -> pendingData.label?.let { label ->
                        InstructionResult(true, it, label)
                    }
                }
            }
        } else {
            // On failure the payload is never returned directly; it is wrapped with false only
            // when a label exists.
            pendingData.label?.let { label ->
                InstructionResult(false, pendingData.payload, label)
            }
        }
    }

    private fun buildIntroState(
        strings: DynamicStrings,
        config: SdkConfig,
        introParams: InstructionInfo,
    ): IntroState {
        return IntroState(
            strings,
            config.introScreens,
            introParams.step,
            introParams.type,
            introParams.scene,
            false,
        )
    }

    companion object {
        private const val TAG = "InstructionsResolver"
        private const val KEY_AFTER_INSTRUCTIONS_DATA = "KEY_AFTER_INSTRUCTIONS_DATA"

        /**
         * These step names are matched as substrings of the step, except the video-ident waiting
         * check, which needs an exact match.
         */
        private const val StepTypeVideoIdent = "VIDEO_IDENT"
        private const val StepTypePoR = "PROOF_OF_RESIDENCE"
        private const val StepTypePaymentMethods = "PAYMENT_METHODS"

        /** Step types whose config-driven intro is skipped, unless it is an old PoA step. */
        private val hardcodedStepTypes = arrayOf(StepTypeVideoIdent, StepTypePoR)

        /** Decides whether the intro has to be shown before the step. */
        private fun isInstructionsRequired(introParams: InstructionInfo, config: SdkConfig, applicant: Applicant): Boolean {
            // Forces the intro for a video-ident step when the applicant already has a video
            // ident.
            val isWaitingVideo = introParams.step == StepTypeVideoIdent && applicant.hasVideoIdent()
            val isPaymentMethods = introParams.step.contains(StepTypePaymentMethods)
            val isPoR = introParams.step.contains(StepTypePoR) && FeatureFlags.oldPoa.isEnabled()
            // True when the step contains VIDEO_IDENT or PROOF_OF_RESIDENCE, which normally
            // suppresses the config-driven intro.
            val where = hardcodedStepTypes.any { introParams.step.contains(it) }
            // The config check is told whether the scene is the backside scan.
            val require = ESignDocumentsAvailable.isIntroRequired(
                config,
                introParams.step,
                introParams.scene == IntroScene.SCAN_BACKSIDE.sceneName,
            )
            // && binds tighter than ||, so a payment-methods step is always required. A
            // PROOF_OF_RESIDENCE step with oldPoa off gets false here unless one of the two
            // overrides holds.
            val result = (!where || isPoR) && require || isWaitingVideo || isPaymentMethods
            AppLogger.d(TAG, "instructionsRequired: step=${introParams.step}, scene=${introParams.scene}, matchesHardcoded=$where, isOldPoa=$isPoR, config.showIntroScreen=$require → required=${(!where || isPoR) && require} (orVideoIdent=$isWaitingVideo, orPaymentMethods=$isPaymentMethods) result=$result", null)
            return result
        }

        private fun instructionKey(introParams: InstructionInfo): String {
            return introParams.step + "|" + introParams.scene + "|" + introParams.type
        }
    }

    /** Set by [resolveInstructions], consumed by [executeAfterInstructionsAction]. */
    private var pendingInstructionsData: InstructionPayload? by PersistentState(
        handle,
        KEY_AFTER_INSTRUCTIONS_DATA,
        null,
        false,
    )
}
