/*
 * Saved state for a suspended selectOption call on PhotoViewModel. It holds the country, the
 * options object and its iterator, the current source option, title and photo option, so iteration
 * resumes where it paused. On resume it calls selectOption with null and itself, and returns that
 * result unwrapped.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import java.util.Iterator;

import com.ixrevan.sns.internal.features.data.model.common.SourceOption;

import unnamed.ContinuationImpl;

public final class OptionContinuation extends ContinuationImpl {
    public String country;
    public Object options;
    public Iterator iterator;
    public SourceOption source;
    public String title;
    public PhotoOption item;
    public Object result;
    public int label;
    public final PhotoViewModel viewModel;

    public OptionContinuation(PhotoViewModel photoViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = photoViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.selectOption(null, this);
    }
}
