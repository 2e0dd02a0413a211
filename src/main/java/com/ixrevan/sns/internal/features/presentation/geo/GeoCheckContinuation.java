/*
 * Saved state for a suspended GeoViewModel.requestPermission call. It keeps the view model the
 * call belongs to, so resuming can re-enter that call.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import com.ixrevan.sns.internal.core.presentation.android.PermissionFlow;

import unnamed.ContinuationImpl;

public final class GeoCheckContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final GeoViewModel viewModel;

    public GeoCheckContinuation(GeoViewModel geoViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = geoViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and calls requestPermission again with a null permission
        // flow, passing this object as the carrier of the state.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.requestPermission((PermissionFlow) null, (ContinuationImpl) this);
    }
}
