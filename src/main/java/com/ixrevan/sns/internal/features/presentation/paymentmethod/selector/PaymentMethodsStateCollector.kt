package com.ixrevan.sns.internal.features.presentation.paymentmethod.selector

import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import com.ixrevan.sns.internal.features.presentation.paymentmethod.PaymentMethodOption
import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] that wraps the incoming selected key into a [PaymentMethodViewState] and
 * forwards it downstream.
 *
 * @param collector   The downstream collector that receives the built view state.
 * @param dynamicStrings Dynamic string resolver (may be null).
 * @param paymentMethods The ordered list of available payment method options.
 */
internal class PaymentMethodsStateCollector(
    private val collector: FlowCollector<PaymentMethodViewState>,
    private val dynamicStrings: DynamicStrings?,
    private val paymentMethods: List<PaymentMethodOption>,
) : FlowCollector<String?> {
    /**
     * Each emitted key rebuilds the whole view state, so the list, titles and enabled flag always
     * reflect the latest selection; a null key means nothing is selected.
     */
    override suspend fun emit(value: String?) {
        val stringGetter = dynamicStrings

        // With no dynamic strings every title falls back to an empty string rather than failing.
        // Every item uses the bank card title whatever its option type.
        collector.emit(
            PaymentMethodViewState(
                title = stringGetter?.getString("sns_paymentmethods_selector_title") ?: "",
                sectionHeader = stringGetter?.getString("sns_paymentmethods_selector_section") ?: "",
                continueButtonText = stringGetter?.getString("sns_paymentmethods_selector_action_continue") ?: "",
                continueEnabled = value != null,
                items = paymentMethods.mapTo(ArrayList()) { option ->
                    SelectableItem(
                        title = stringGetter?.getString("sns_paymentmethods_method_bankCard_title") ?: "",
                        isSelected = option.typeKey == value,
                    )
                },
            )
        )
    }
}
