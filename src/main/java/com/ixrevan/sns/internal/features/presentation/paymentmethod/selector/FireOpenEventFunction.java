/*
 * Function reference to PaymentMethodSelectorViewModel.fireOpenEventFor, which BankCardAutoOpener
 * takes as its open action. Invoking it turns a PaymentMethodOption into an OpenBankCardFlow event
 * fired on the view model.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.selector;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.ixrevan.sns.core.presentation.base.BaseViewModel;
import com.ixrevan.sns.internal.features.presentation.paymentmethod.BankCardOption;
import com.ixrevan.sns.internal.features.presentation.paymentmethod.PaymentMethodOption;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class FireOpenEventFunction extends FunctionReferenceImpl implements Function1 {
    public FireOpenEventFunction(PaymentMethodSelectorViewModel paymentMethodSelectorViewModel) {
        // The name and JVM signature strings describe the referenced method for Kotlin's
        // reflection and reference equality, so they must change if that method is renamed.
        super(1, paymentMethodSelectorViewModel, PaymentMethodSelectorViewModel.class, "fireOpenEventFor", "fireOpenEventFor(Lcom/ixrevan/sns/internal/features/presentation/paymentmethod/PaymentMethodOption;)V", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        PaymentMethodOption paymentMethodOption = (PaymentMethodOption) obj;
        BaseViewModel paymentMethodSelectorViewModel = (PaymentMethodSelectorViewModel) this.receiver;
        // getClass makes a null receiver fail fast.
        paymentMethodSelectorViewModel.getClass();
        // Only BankCardOption is handled; any other option type throws
        // NoWhenBranchMatchedException, so a new option type needs its own branch here.
        if (paymentMethodOption instanceof BankCardOption) {
            paymentMethodSelectorViewModel.fireEvent(new OpenBankCardFlow(((BankCardOption) paymentMethodOption).photosAmount));
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
