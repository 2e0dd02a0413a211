/*
 * Zero-argument function that returns the exit survey fragment it was built with.
 * ViewModelOwnerProvider invokes it and casts the result to a store owner.
 */
package com.ixrevan.sns.internal.features.presentation.exitsurvey;

import kotlin.jvm.functions.Function0;

import unnamed.AbstractLambda;

public final class ExitSurveyOwnerProvider extends AbstractLambda implements Function0 {
    public final ExitSurveyFragment fragment;

    public ExitSurveyOwnerProvider(ExitSurveyFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment;
    }
}
