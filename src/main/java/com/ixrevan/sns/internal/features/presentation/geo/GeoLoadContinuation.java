/*
 * Saved state for a suspended GeoViewModel.checkLocationAccess call, with a field for a presenter
 * that is saved across the suspension.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import com.ixrevan.sns.core.presentation.base.BasePresenter;

import unnamed.ContinuationImpl;

public final class GeoLoadContinuation extends ContinuationImpl {
    public BasePresenter savedPresenter;
    public Object result;
    public int label;
    public final GeoViewModel viewModel;

    public GeoLoadContinuation(GeoViewModel geoViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = geoViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, then re-enters checkLocationAccess with this object as its
        // only argument.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.checkLocationAccess(this);
    }
}
