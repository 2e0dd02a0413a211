/*
 * Suspend lambda that reports a restriction code to screen analytics. create makes a fresh
 * instance bound to the same view model and stores the lambda's argument as restrictionCode.
 * invoke then runs that instance's invokeSuspend with Unit. invokeSuspend never suspends: it sends
 * one tracking event and returns Unit.
 */
package com.ixrevan.sns.internal.features.presentation.restrictions;

import com.ixrevan.sns.internal.core.analytics.ScreenAnalytics;
import com.ixrevan.sns.internal.core.analytics.Screen;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import unnamed.SupportUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class RestrictionAnalyticsAction extends SuspendLambda implements Function2 {

    /**
     * Set only in create; it holds the string passed to invoke.
     */
    public Object restrictionCode;
    public final RestrictionsViewModel viewModel;

    public RestrictionAnalyticsAction(RestrictionsViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        RestrictionAnalyticsAction restrictionAnalyticsAction = new RestrictionAnalyticsAction(this.viewModel, continuation);
        restrictionAnalyticsAction.restrictionCode = obj;
        return restrictionAnalyticsAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RestrictionAnalyticsAction restrictionAnalyticsAction = (RestrictionAnalyticsAction) create((String) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        return restrictionAnalyticsAction.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The incoming result goes through SupportUtils.throwIfFailed before any tracking happens.
        SupportUtils.throwIfFailed(obj);

        String restrictionCode = (String) this.restrictionCode;
        RestrictionCodeHolder restrictionCodeHolder = this.viewModel.analytics;

        // Throws NullPointerException here if the view model's analytics holder is null.
        restrictionCodeHolder.getClass();
        Screen screen = Screen.RestrictionsScreen;

        // The event names the restrictions screen and the holder's code, with a one-entry map
        // whose "restrictionCode" key holds the lambda's argument. For example, argument "X" gives
        // {restrictionCode=X}.
        ScreenAnalytics.track(new ScreenAnalytics(screen, restrictionCodeHolder.code), screen, restrictionCodeHolder.code, MapsKt.mapOf(TuplesKt.to("restrictionCode", restrictionCode)), 8);

        return Unit.INSTANCE;
    }
}
