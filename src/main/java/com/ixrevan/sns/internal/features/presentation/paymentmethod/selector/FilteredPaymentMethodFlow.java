/*
 * A Flow that collects its source through a PaymentMethodsStateCollector, built from the
 * downstream collector, the string repository and the option list. Each upstream value goes
 * through that collector before it reaches downstream.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.selector;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;

import unnamed.CoroutineSingletons;
import unnamed.Flow;
import unnamed.FlowCollector;

public final class FilteredPaymentMethodFlow implements Flow {
    public final Flow source;
    public final DynamicStrings repository;
    public final List options;

    public FilteredPaymentMethodFlow(Flow flow, DynamicStrings dynamicStrings, List list) {
        this.source = flow;
        this.repository = dynamicStrings;
        this.options = list;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object collect = this.source.collect(new PaymentMethodsStateCollector(collector, this.repository, this.options), continuation);
        // A suspension marker from the source passes through; otherwise collection has finished
        // and Unit is returned.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.a;
    }
}
