/*
 * Resume frame for loadAppData. name, key, value and appData hold that method's values across a
 * suspension, and invokeSuspend records the result, sets label's top bit and calls loadAppData
 * again with this frame.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc;

import com.ixrevan.sns.internal.features.presentation.preview.ekyc.AppData;

import unnamed.ContinuationImpl;

public final class LoadAppDataContinuation extends ContinuationImpl {
    public String name;
    public String key;
    public String value;
    public AppData appData;
    public Object result;
    public int label;
    public final EkycPreviewViewModel viewModel;

    public LoadAppDataContinuation(EkycPreviewViewModel ekycPreviewViewModel, ContinuationImpl continuation) {
        super(continuation);
        viewModel = ekycPreviewViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return viewModel.loadAppData(this);
    }
}
