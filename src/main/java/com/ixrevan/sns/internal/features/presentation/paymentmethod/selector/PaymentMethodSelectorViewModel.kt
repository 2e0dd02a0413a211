/*
 * Builds the payment-method options for the current document type from the applicant's step config
 * and shows them as a selectable list. buildViewStateFlow fails the screen when there are no
 * options, requests an auto-open when there is exactly one, and selects the first option by
 * default. From then on, each change to selectedKey is turned into a view state by
 * PaymentMethodsStateCollector. Continue rebuilds the options from fresh data and fires the event
 * for the selected one.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.selector

import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.PresenterOptions
import com.ixrevan.sns.core.presentation.base.ScreenContent
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import com.ixrevan.sns.internal.core.analytics.ScreenAnalytics
import com.ixrevan.sns.internal.core.analytics.Control
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.features.data.model.common.PhotosAmount
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.utils.DomainLogger
import com.ixrevan.sns.internal.features.domain.utils.TaggedLog
import com.ixrevan.sns.internal.features.presentation.paymentmethod.BankCardOption
import com.ixrevan.sns.internal.features.presentation.paymentmethod.PaymentMethodOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class PaymentMethodSelectorViewModel(
    private val document: Document,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
) : BaseViewModel(commonRepository, dynamicRepository, PresenterOptions(3)) {

    internal companion object {
        internal const val VERSION = 0
    }

    private val logger = TaggedLog("SNSPaymentMethodSelector", DomainLogger(0))

    /**
     * Holds the typeKey of the selected option. Null means nothing is chosen yet, which disables
     * Continue in the view state and makes onContinueClicked return early.
     */
    private val selectedKey = MutableStateFlow<String?>(null)

    private val paymentMethodLauncher = BankCardAutoOpener(FireOpenEventFunction(this), { finish(FinishReason.Completed) }, logger)

    private val analytics = ScreenAnalytics(Screen.PaymentMethodsSelectorScreen, document.type.value)

    fun buildPaymentMethods(
        screenData: ScreenDataHolder?,
    ): List<PaymentMethodOption> {
        // If any link in this chain is missing (screen data, applicant, the step for this document
        // type, or its config), the result is an empty list, which buildViewStateFlow treats as an
        // error.
        val pmConfig = screenData
            ?.applicant
            ?.steps?.get(document.type.value)
            ?.paymentMethodConfig
            ?: return emptyList()
        val cards = pmConfig.options ?: return emptyList()
        return buildList {
            // Only an enabled bank card adds an option. Its photosAmount string is matched against
            // PhotosAmount enum names, so a null or unrecognised value falls back to
            // PhotosAmount.ONE.
            cards.bankCard
                ?.takeIf { it.enabled }
                ?.let { bankCard ->
                    add(
                        BankCardOption(PhotosAmount.values().firstOrNull { it.name == bankCard.photosAmount } ?: PhotosAmount.ONE)
                    )
                }
        }
    }

    override fun buildViewStateFlow(
        screenData: ScreenDataHolder,
    ): Flow<PaymentMethodViewState> {
        val paymentMethods = buildPaymentMethods(screenData)
        when {
            paymentMethods.isEmpty() -> {
                TaggedLog.d(logger, "buildViewStateFlow: 0 options → throwError")
                throwError(IllegalStateException("No payment methods available for applicant"), getDocumentType())
            }

            paymentMethods.size == 1 -> {
                TaggedLog.d(logger, "buildViewStateFlow: 1 options → requestAutoOpen")
                paymentMethodLauncher.requestAutoOpen(paymentMethods.first())
            }

            else -> {}
        }
        // The selection is seeded only when none exists, so a choice already made survives
        // rebuilds of the flow. With no options the key stays null.
        if (selectedKey.value == null && paymentMethods.firstOrNull() != null) {
            selectedKey.value = paymentMethods.first().typeKey
        }
        val dynamicStrings = screenData.strings
        // Every collection subscribes to selectedKey, so each selection change emits a full view
        // state built from the options captured here.
        return object : Flow<PaymentMethodViewState> {
            override suspend fun collect(collector: FlowCollector<PaymentMethodViewState>) {
                selectedKey.collect(
                    PaymentMethodsStateCollector(
                        collector = collector,
                        dynamicStrings = dynamicStrings,
                        paymentMethods = paymentMethods,
                    )
                )
            }
        }
    }

    fun onContinueClicked() {
        val typeKey = selectedKey.value ?: return
        TaggedLog.d(logger, "onContinueClicked, selected=$typeKey")
        analytics.trackControl(
            control = Control.ContinueButton,
            payload = mapOf("selected" to typeKey),
        )
        viewModelScope.launch {
            val screenData = getData()
            // The options are rebuilt from the latest data rather than reused from the list on
            // screen. If the selected key no longer matches any option, nothing is fired.
            val option = buildPaymentMethods(screenData).firstOrNull { it.typeKey == typeKey } ?: return@launch
            when (option) {
                is BankCardOption -> fireEvent(OpenBankCardFlow(option.photosAmount))
            }
        }
    }

    fun onBankCardSelected() {
        TaggedLog.d(logger, "onItemSelected, typeKey=bankCard")
        analytics.trackControl(
            control = Control.ListItem,
            payload = mapOf("selected" to "bankCard"),
        )
        // onContinueClicked looks the option up by key, so this literal must equal a built
        // option's typeKey for Continue to do anything.
        selectedKey.value = "bankCard"
    }

    override fun intent(event: ScreenContent) {
        // Events that match none of these branches are ignored.
        when (event) {
            is ResumedEvent -> paymentMethodLauncher.onResumed()
            is BankCardSelectedEvent -> onBankCardSelected()
            is ContinueEvent -> onContinueClicked()
        }
    }

    override fun getDocumentType(): String =
        "PAYMENT_METHODS"
}
