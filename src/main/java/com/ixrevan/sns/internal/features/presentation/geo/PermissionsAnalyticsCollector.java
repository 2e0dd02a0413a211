/*
 * Coroutine lambda that reports a permission check to analytics. Each Boolean result is put in a
 * fresh instance and tracked as the view model's analytics event with one hasAllPermissions
 * parameter. It never suspends and returns Unit.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import com.ixrevan.sns.internal.core.analytics.ScreenAnalytics;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.SupportUtils;
import unnamed.SuspendLambda;

public final class PermissionsAnalyticsCollector extends SuspendLambda implements Function2 {
    public boolean hasPermissions;
    public final GeoViewModel viewModel;

    public PermissionsAnalyticsCollector(GeoViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PermissionsAnalyticsCollector copy = new PermissionsAnalyticsCollector(viewModel, continuation);
        // Unboxing makes a null argument fail here with NullPointerException and a non-Boolean
        // argument fail with ClassCastException.
        copy.hasPermissions = (Boolean) obj;
        return copy;
    }

    @Override
    public final Object invoke(Object grant, Object continuation) {
        // create runs first, so the flag lives in a new object for each call rather than in this
        // one.
        return ((PermissionsAnalyticsCollector) create(grant, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object output) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(output);
        boolean granted = this.hasPermissions;
        // A false grant sends the map {hasAllPermissions=false}. The event itself is fetched from
        // the view model on every call.
        ScreenAnalytics.track(this.viewModel.analyticsEvent(), MapsKt.mapOf(TuplesKt.to("hasAllPermissions", Boolean.valueOf(granted))));
        return Unit.INSTANCE;
    }
}
