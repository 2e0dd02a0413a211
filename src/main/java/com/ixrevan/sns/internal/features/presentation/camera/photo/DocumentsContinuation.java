/*
 * Saved state for a suspended loadDocuments call on PhotoViewModel. It keeps the country, the
 * source collection and its iterator, the current and next captured images, the dependencies, the
 * document being built and the destination collection, so a loop can resume at the element where
 * it paused.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import java.util.Collection;
import java.util.Iterator;

import com.ixrevan.sns.internal.features.data.model.common.CapturedImage;
import com.ixrevan.sns.internal.features.data.repository.extensions.DependencyHolder;

import unnamed.ContinuationImpl;

public final class DocumentsContinuation extends ContinuationImpl {
    public String country;
    public Collection documents;
    public Iterator iterator;
    public CapturedImage image;
    public CapturedImage nextImage;
    public DependencyHolder dependencies;
    public PhotoDocument document;
    public Collection destination;
    public Object result;
    public int label;
    public final PhotoViewModel viewModel;

    public DocumentsContinuation(PhotoViewModel photoViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = photoViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Unlike the video-ident continuations, loadDocuments' return value, whether the
        // suspension marker or a result, is handed back unwrapped.
        return this.viewModel.loadDocuments(null, null, this);
    }
}
