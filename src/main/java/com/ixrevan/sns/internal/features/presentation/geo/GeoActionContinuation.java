/*
 * Holds the suspended state of GeoViewModel.trackFailed. The event builder, two parameter arrays,
 * a name and an index are kept in fields across the suspension.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import com.ixrevan.sns.internal.core.analytics.AnalyticsEventBuilder;

import kotlin.Pair;

import unnamed.ContinuationImpl;

public final class GeoActionContinuation extends ContinuationImpl {
    public Pair[] params;
    public AnalyticsEventBuilder event;
    public Pair[] extraParams;
    public String name;
    public int index;
    public Object result;
    public int label;

    public GeoActionContinuation(ContinuationImpl continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, then re-enters trackFailed with this object. Null is passed
        // for the view model, so the saved fields have to carry the state.
        this.label |= Integer.MIN_VALUE;
        return GeoViewModel.trackFailed((GeoViewModel) null, (ContinuationImpl) this);
    }
}
