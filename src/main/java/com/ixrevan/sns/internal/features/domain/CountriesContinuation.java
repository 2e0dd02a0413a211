/*
 * Holds the state of a suspended loadCountries call in CountriesUseCase and routes resumption back
 * into that call with this continuation.
 */
package com.ixrevan.sns.internal.features.domain;

import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CountriesContinuation extends ContinuationImpl {

    /**
     * pair, map and value keep locals that loadCountries needs after it resumes; result holds the
     * value delivered on resumption.
     */
    public StringPair pair;
    public Map map;
    public String value;
    public Object result;
    public int label;
    public final CountriesUseCase useCase;

    public CountriesContinuation(CountriesUseCase countriesUseCase, ContinuationImpl continuation) {
        super(continuation);
        this.useCase = countriesUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells the callee this continuation is being resumed; the low bits
        // keep the step it stopped at.
        this.label |= Integer.MIN_VALUE;
        return this.useCase.loadCountries(null, this);
    }
}
