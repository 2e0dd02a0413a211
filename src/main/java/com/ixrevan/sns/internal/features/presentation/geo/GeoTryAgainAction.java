/*
 * One-argument suspend function that builds a ButtonSpec pairing the text stored under
 * sns_geolocation_action_continue with the GeoContinueIntent singleton. It completes in one step
 * without suspending. Each call works on a new copy built from the same strings and view model.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import unnamed.CoroutineSingletons;
import unnamed.KProperty;
import unnamed.ResultUtils;
import unnamed.SuspendLambda;

public final class GeoTryAgainAction extends SuspendLambda implements Function1 {
    public final GeoViewModel viewModel;
    public final DynamicStrings strings;

    public GeoTryAgainAction(DynamicStrings dynamicStrings, GeoViewModel geoViewModel, Continuation continuation) {
        super(1, continuation);
        this.viewModel = geoViewModel;
        this.strings = dynamicStrings;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        // The copy is bound to the new continuation, while the strings and the view model are
        // shared by reference.
        return new GeoTryAgainAction(this.strings, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return new GeoTryAgainAction(this.strings, this.viewModel, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwIfFailed(result);
        DynamicStrings dynamicStrings = this.strings;
        GeoContinueIntent continueIntent = GeoContinueIntent.INSTANCE;
        KProperty[] properties = GeoViewModel.delegatedProperties;
        // A missing string gives an empty label rather than null, so a button is always produced;
        // for example, text "" is paired with GeoContinueIntent.
        String text = dynamicStrings.get("sns_geolocation_action_continue");
        if (text == null) {
            text = "";
        }
        return new ButtonSpec(text, continueIntent);
    }
}
