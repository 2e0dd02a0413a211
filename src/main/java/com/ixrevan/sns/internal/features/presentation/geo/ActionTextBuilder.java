/*
 * Coroutine lambda that chooses the geo screen's action button. When the view model's document is
 * hidden it yields a cannot-share button, otherwise an upload-document button, each labelled from
 * DynamicStrings. Nothing in it suspends, so invoke returns the ButtonSpec directly.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import unnamed.CoroutineSingletons;
import unnamed.SupportUtils;
import unnamed.SuspendLambda;

public final class ActionTextBuilder extends SuspendLambda implements Function1 {
    public final DynamicStrings dynamicStrings;
    public final GeoViewModel viewModel;

    public ActionTextBuilder(DynamicStrings dynamicStrings, GeoViewModel viewModel, Continuation continuation) {
        this.viewModel = viewModel;
        this.dynamicStrings = dynamicStrings;
        super(1, continuation);
    }

    @Override
    public final Continuation create(Continuation continuation) {
        // create copies both dependencies into a new instance bound to the given continuation, so
        // each invoke runs on its own object.
        ActionTextBuilder copy = new ActionTextBuilder(dynamicStrings, viewModel, continuation);
        return copy;
    }

    @Override
    public final Object invoke(Object cn) {
        return ((ActionTextBuilder) create((Continuation) cn)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(result);
        // documentHidden is read when the lambda runs, not when it is built, so any later change
        // on the view model is seen.
        if (this.viewModel.documentHidden) {
            DynamicStrings dynamic = this.dynamicStrings;
            String labelText = dynamic.get("sns_geolocation_action_cannotShare");
            // A missing string gives an empty label rather than null: an absent key yields
            // ButtonSpec("", CannotShareIntent.INSTANCE).
            String label = (labelText != null) ? labelText : "";
            return new ButtonSpec(label, CannotShareIntent.INSTANCE);
        }
        DynamicStrings dynamic = this.dynamicStrings;
        String labelText = dynamic.get("sns_geolocation_action_uploadDocument");
        // The upload label has the same empty-string fallback.
        String label = (labelText != null) ? labelText : "";
        return new ButtonSpec(label, UploadDocumentIntent.INSTANCE);
    }
}
