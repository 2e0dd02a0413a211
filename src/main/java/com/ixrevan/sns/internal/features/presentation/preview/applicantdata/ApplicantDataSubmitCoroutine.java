/*
 * Turns a ViewState into a single-page form and publishes it on the view model's formState flow.
 * invoke routes through create, so the state sits in value before invokeSuspend builds the
 * FormViewState. invokeSuspend then pushes that state and finishes with Unit.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.MutableStateFlow;
import unnamed.StateFlowImpl;
import unnamed.SupportUtils;
import unnamed.SuspendLambda;

public final class ApplicantDataSubmitCoroutine extends SuspendLambda implements Function2 {
    public Object value;
    public final ApplicantDataModel viewModel;

    public ApplicantDataSubmitCoroutine(ApplicantDataModel applicantDataModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = applicantDataModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ApplicantDataSubmitCoroutine applicantDataSubmitCoroutine = new ApplicantDataSubmitCoroutine(this.viewModel, continuation);
        applicantDataSubmitCoroutine.value = obj;
        return applicantDataSubmitCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApplicantDataSubmitCoroutine) create((ViewState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(obj);
        // value is set only by create, so invokeSuspend relies on invoke having gone through
        // create first.
        ViewState viewState = (ViewState) this.value;
        MutableStateFlow formState = this.viewModel.formState;
        // Builds a FormViewState at index 0 holding one FormPage, also at index 0, from the
        // state's title, subtitle and formItems. The title and subtitle are converted with
        // toString, and a null stays null rather than becoming the text "null".
        com.ixrevan.sns.internal.core.presentation.form.FormViewState formViewState = new com.ixrevan.sns.internal.core.presentation.form.FormViewState(0, kotlin.collections.a.c(new com.ixrevan.sns.internal.core.presentation.form.FormPage(0, viewState.title != null ? viewState.title.toString() : null, viewState.subtitle != null ? viewState.subtitle.toString() : null, viewState.formItems)), null, new com.ixrevan.sns.internal.core.presentation.form.FormOptions());
        ((StateFlowImpl) formState).updateState(null, formViewState);
        return Unit.INSTANCE;
    }
}
