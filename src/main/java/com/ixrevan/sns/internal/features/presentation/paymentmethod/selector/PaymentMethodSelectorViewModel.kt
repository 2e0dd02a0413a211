package com.ixrevan.sns.internal.features.presentation.paymentmethod.selector

import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BasePresenter
import com.ixrevan.sns.core.presentation.base.ScreenContent
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import com.ixrevan.sns.core.presentation.base.ViewModelConfig
import com.ixrevan.sns.internal.core.analytics.AnalyticsEvents2
import com.ixrevan.sns.internal.core.analytics.Control
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.FinishReasons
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
) : BasePresenter(commonRepository, dynamicRepository, ViewModelConfig(3)) {

    internal companion object {
        internal const val VERSION = 0
    }

    private val logger = TaggedLog("SNSPaymentMethodSelector", DomainLogger(0))

    private val viewState = MutableStateFlow<String?>(null)

    private val paymentMethodLauncher = BankCardAutoOpener(
        eventEmitter = ::fireEvent,
        finishAfterReturn = { finish(FinishReasons.Completed) },
        logger = logger,
    )

    private val analytics = AnalyticsEvents2(Screen.PaymentMethodsSelectorScreen, document.type.value)

    fun buildPaymentMethods(
        screenData: ScreenDataHolder?,
    ): List<PaymentMethodOption> {
        // Any missing link in the applicant, document, config or options chain yields an empty
        // list, which the view state builder treats as an error.
        val pmConfig = screenData
            ?.applicant
            ?.getDocument(document.type)
            ?.paymentMethodConfig
            ?: return emptyList()
        val cards = pmConfig.options ?: return emptyList()
        return buildList {
            // A bank card option is added only when present and enabled, so a disabled card counts
            // as no option.
            cards.bankCard
                ?.takeIf { it.enabled }
                ?.let { bankCard ->
                    add(
                        BankCardOption(
                            photosAmount = bankCard.photosAmount,
                        )
                    )
                }
        }
    }

    override fun buildViewStateFlow(
        screenData: ScreenDataHolder,
    ): Flow<PaymentMethodViewState> {
        val paymentMethods = buildPaymentMethods(screenData)
        // Zero options is an error, exactly one is opened automatically, and two or more wait for
        // the user to pick.
        when {
            paymentMethods.isEmpty() -> {
                logger.debug("buildViewStateFlow: 0 options → throwError")
                throwError(
                    cause = IllegalStateException("No payment methods available for applicant"),
                    documentType = getDocumentType(),
                )
            }

            paymentMethods.size == 1 -> {
                logger.debug("buildViewStateFlow: 1 options → requestAutoOpen")
                paymentMethodLauncher.requestAutoOpen(paymentMethods.first())
            }

            else -> {}
        }
        // Preselects the first option only when nothing is selected yet, so a rebuild of the flow
        // keeps a choice the user already made instead of resetting it.
        if (viewState.value == null && paymentMethods.firstOrNull() != null) {
            viewState.value = paymentMethods.first().typeKey
        }
        val dynamicStrings = screenData.dynamicStrings
        // Each collector gets its own subscription to the selected key, so every selection change
        // produces a fresh view state for it.
        return object : Flow<PaymentMethodViewState> {
            override suspend fun collect(collector: FlowCollector<PaymentMethodViewState>) {
                viewState.collect(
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
        // Continue does nothing while no key is selected, matching the disabled button state.
        val typeKey = viewState.value ?: return
        logger.debug("onContinueClicked, selected=$typeKey")
        analytics.track(
            control = Control.ContinueButton,
            params = mapOf("selected" to typeKey),
        )
        viewModelScope.launch {
            val screenData = getData()
            // Options are rebuilt from fresh screen data, and if the selected key is no longer
            // offered the click is dropped without an event.
            val option = buildPaymentMethods(screenData).firstOrNull { it.typeKey == typeKey } ?: return@launch
            when (option) {
                is BankCardOption -> fireEvent(OpenBankCardFlow(option.photosAmount))
            }
        }
    }

    fun onBankCardSelected() {
        logger.debug("onItemSelected, typeKey=bankCard")
        analytics.track(
            control = Control.ListItem,
            params = mapOf("selected" to "bankCard"),
        )
        // The key must equal the bank card option's typeKey, or no item will show as selected and
        // continue will find no matching option.
        viewState.value = "bankCard"
    }

    override fun intent(event: ScreenContent) {
        when (event) {
            is ResumedEvent -> paymentMethodLauncher.onResumed()
            is BankCardSelectedEvent -> onBankCardSelected()
            is ContinueEvent -> onContinueClicked()
        }
    }

    /**
     * A fixed type is reported for errors and tracking instead of the wrapped document's own type.
     */
    override fun getDocumentType(): String =
        "PAYMENT_METHODS"
}
