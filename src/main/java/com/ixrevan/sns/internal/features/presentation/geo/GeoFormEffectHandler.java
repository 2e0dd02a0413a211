/*
 * Handles each view-state update from the geo view model. A ConfirmAddressForm becomes a one-item
 * FormModel that is pushed onto the view model's stateFlow, and any other update is ignored.
 * invoke makes a fresh handler that holds the update and runs it at once. Nothing in it suspends,
 * so it always returns Unit.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import com.ixrevan.sns.core.presentation.base.ViewStateUpdate;
import com.ixrevan.sns.internal.core.presentation.form.FormItem;
import com.ixrevan.sns.internal.core.presentation.form.FormModel;
import com.ixrevan.sns.internal.core.presentation.form.FormStyle;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.MutableStateFlow;
import unnamed.StateFlowImpl;
import unnamed.SupportUtils;
import unnamed.CoroutineSingletons;
import unnamed.SuspendLambda;

public final class GeoFormEffectHandler extends SuspendLambda implements Function2 {

    /**
     * Holds the update passed to create. invokeSuspend reads it back as a ViewStateUpdate.
     */
    public Object state;
    public final GeoViewModel viewModel;

    public GeoFormEffectHandler(GeoViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        GeoFormEffectHandler copy = new GeoFormEffectHandler(viewModel, continuation);
        copy.state = o;
        return copy;
    }

    @Override
    public final Object invoke(Object o, Object cn) {
        ViewStateUpdate update = (ViewStateUpdate) o;
        // The cast makes an argument that is not a ViewStateUpdate fail here with
        // ClassCastException.
        return ((GeoFormEffectHandler) create(update, (Continuation) cn)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object unused) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(unused);
        ViewStateUpdate state = (ViewStateUpdate) this.state;
        if (state instanceof ConfirmAddressForm) {
            MutableStateFlow flow = this.viewModel.stateFlow;

            ConfirmAddressForm form = (ConfirmAddressForm) state;
            CharSequence titleText = form.title;
            // A null title or subtitle stays null instead of becoming the text "null".
            String title = titleText != null ? titleText.toString() : null;
            CharSequence subtitleText = form.subtitle;
            String subtitle = subtitleText != null ? subtitleText.toString() : null;

            // One FormItem with index 0 carries the title, the subtitle and the form's own items.
            // It is passed to kotlin.collections.a.c to get the List for the model.
            List formItems = kotlin.collections.a.c(new FormItem(0, title, subtitle, form.formItems));
            FormStyle style = new FormStyle();
            FormModel formModel = new FormModel(0, formItems, null, style);

            // The cast needs the view model's flow to be a StateFlowImpl; any other
            // MutableStateFlow would throw ClassCastException here.
            StateFlowImpl stateFlow = (StateFlowImpl) flow;
            // The new model is handed to method m with null as its first argument.
            stateFlow.m(null, formModel);
        }
        return Unit.INSTANCE;
    }
}
