/*
 * Saved state for a suspended GeoViewModel.handleLocation call. Besides the view model the call
 * belongs to, it keeps a value, a location use case and a second view model reference across the
 * suspension.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import com.ixrevan.sns.internal.features.data.model.geo.GeoLocation;
import com.ixrevan.sns.internal.features.domain.geo.GeoLocationUseCase;

import unnamed.ContinuationImpl;

public final class GeoRetryContinuation extends ContinuationImpl {
    public Object savedValue;
    public GeoLocationUseCase savedUseCase;
    public GeoViewModel savedViewModel;
    public Object result;
    public int label;
    public final GeoViewModel viewModel;

    public GeoRetryContinuation(GeoViewModel geoViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = geoViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // After setting the sign bit of label, it re-enters handleLocation with a null location
        // and passes this object, whose fields carry the saved state.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.handleLocation((GeoLocation) null, (ContinuationImpl) this);
    }
}
