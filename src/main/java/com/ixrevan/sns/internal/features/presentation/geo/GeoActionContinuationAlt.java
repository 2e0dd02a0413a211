/*
 * Holds the suspended state of GeoViewModel.trackStarted. The event builder, two pair arrays, a
 * name and an index are kept in fields while the call is suspended.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import com.ixrevan.sns.internal.core.analytics.AnalyticsEventBuilder;

import kotlin.Pair;

import unnamed.ContinuationImpl;

public final class GeoActionContinuationAlt extends ContinuationImpl {
    public Pair[] params;
    public AnalyticsEventBuilder event;
    public Pair[] extraParams;
    public String name;
    public int index;
    public Object result;
    public int label;

    public GeoActionContinuationAlt(ContinuationImpl continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label is set before trackStarted is re-entered with a null receiver,
        // with this object as its continuation.
        this.label |= Integer.MIN_VALUE;
        return GeoViewModel.trackStarted(null, this);
    }
}
