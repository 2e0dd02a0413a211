/*
 * Keeps the shown restriction in a MutableStateFlow seeded from the constructor; RestrictionsFlow
 * turns that flow plus the screen data holder into view states. A filtered, de-duplicated copy of
 * the same flow sends a screen analytics event whenever the restriction code changes. Retry
 * reloads through the loader on the IO dispatcher and then finishes and continues the flow, swaps
 * in the new restriction, or reports the error. Close, and a Close finish request, both finish
 * with SuccessTermination.
 */
package com.ixrevan.sns.internal.features.presentation.restrictions

import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.data.model.SNSCompletionResult
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.PresenterOptions
import com.ixrevan.sns.core.presentation.base.ScreenContent
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import com.ixrevan.sns.internal.core.analytics.Control
import com.ixrevan.sns.internal.core.analytics.ScreenAnalytics
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.common.FinishReasonWithFlag
import com.ixrevan.sns.internal.core.common.FinishReasonWithResult
import com.ixrevan.sns.internal.core.common.FlowNavigator
import com.ixrevan.sns.internal.core.common.observe
import com.ixrevan.sns.internal.core.common.toSpanned
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.data.model.common.SdkConfig
import com.ixrevan.sns.internal.features.data.model.common.remote.response.RestrictionResponse
import com.ixrevan.sns.internal.features.data.model.common.resolveString
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.presentation.main.MainNavigator
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.LoggerType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

internal class RestrictionsViewModel(
    restriction: RestrictionResponse?,
    config: CoreDomainSettings,
    repository: CommonRepository,
    dynamicRepository: DynamicRepository,
    private val loader: RestrictionsLoader,
    navigator: MainNavigator,
    private val analytics: RestrictionCodeHolder,
) : BaseViewModel(
    repository,
    dynamicRepository,
    PresenterOptions(1),
) {

    /**
     * Public; its context is used by formatMessage to turn resolved strings into spanned text.
     */
    val config: CoreDomainSettings = config

    /**
     * Held as a FlowNavigator, used only to continue the flow after a retry finds no restriction.
     */
    private val navigator: FlowNavigator = navigator

    /**
     * Source of truth for the screen: writing a new value here re-emits view state and may trigger
     * analytics; null is allowed.
     */
    private val stateFlow = MutableStateFlow<RestrictionResponse?>(restriction)

    init {
        // distinctUntilChanged means one event per distinct emitted code, collected in
        // viewModelScope so tracking stops when the view model is cleared.
        FilteredRestrictionsFlow(stateFlow, this).distinctUntilChanged()
            .observe(viewModelScope) { code ->
                ScreenAnalytics(Screen.RestrictionsScreen, analytics.code).track(payload = mapOf("restrictionCode" to code))
            }
    }

    /**
     * Builds a string key from the code, looks it up in the config strings, and returns it as
     * spanned text; a missing string is logged and yields an empty result.
     */
    fun formatMessage(sdkConfig: SdkConfig, format: String, restrictionCode: String): CharSequence {
        // For example, format "a_%s" with code "x" gives key "a_x"; formatting uses the default
        // locale.
        val key = String.format(format, restrictionCode)

        val text = resolveString(key, sdkConfig.strings)
        if (text == null) {
            AppLogger.withTypes(setOf(LoggerType.KIBANA)).e(
                "SNSRestrictionsViewModel",
                "String resource $key for restrictionCode $restrictionCode is not found",
            )
        }
        // Falls back to an empty CharSequence so callers always receive a non-null value.
        return text?.toSpanned(config.context) ?: ""
    }

    /**
     * Built over stateFlow, so each write from Retry refreshes the screen without a new view state
     * source.
     */
    override fun buildViewStateFlow(dataHolder: ScreenDataHolder): Flow<RestrictionsBaseViewModel> {
        return RestrictionsFlow(stateFlow, dataHolder, this)
    }

    override fun getDocumentType(): String? = "Status"

    /**
     * RestrictionsBase actions are handled here and return early; every other action goes to the
     * base class.
     */
    override fun intent(action: ScreenContent) {
        if (action is RestrictionsBase) {
            when (action) {
                RetryAction -> {
                    // Progress is shown before the launch; the finally block hides it whether the
                    // load returns or throws.
                    showProgress(true)
                    viewModelScope.launch(Dispatchers.IO) {
                        try {
                            when (val result = loader.load()) {
                                NoRestriction -> {
                                    // Finishing with flag false happens before the navigator
                                    // continues the flow.
                                    finish(FinishReasonWithFlag(false))
                                    navigator.continueFlow()
                                }
                                is Blocked -> stateFlow.value = result.restriction
                                is UpdateFailed -> throwError(result.throwable, "Status")
                            }
                        } finally {
                            showProgress(false)
                        }
                    }
                    // Read right after launch on the calling thread, so it normally reflects the
                    // restriction shown when Retry was tapped; "unknown" when none is set.
                    val code = stateFlow.value?.code ?: "unknown"
                    ScreenAnalytics(Screen.RestrictionsScreen, analytics.code).trackControl(
                        Screen.RestrictionsScreen,
                        analytics.code,
                        Control.RetryButton,
                        mapOf("restrictionCode" to code),
                    )
                }
                CloseAction -> {
                    // Finishes first, then tracks the Close tap with the current code or
                    // "unknown".
                    finish(FinishReasonWithResult(SNSCompletionResult.SuccessTermination))
                    val code = stateFlow.value?.code ?: "unknown"
                    ScreenAnalytics(Screen.RestrictionsScreen, analytics.code).trackControl(
                        Screen.RestrictionsScreen,
                        analytics.code,
                        Control.CloseButton,
                        mapOf("restrictionCode" to code),
                    )
                }
            }
            return
        }

        super.intent(action)
    }

    /**
     * A Close request is turned into a SuccessTermination finish and returns false; other reasons
     * keep the base behaviour.
     */
    override fun onFinishCalled(finishReason: FinishReason): Boolean {
        return when (finishReason) {
            FinishReason.Close -> false.also {
                finish(FinishReasonWithResult(SNSCompletionResult.SuccessTermination))
            }
            else -> super.onFinishCalled(finishReason)
        }
    }
}
