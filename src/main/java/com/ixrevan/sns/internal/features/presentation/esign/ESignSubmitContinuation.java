/*
 * Keeps the locals of ESignViewModel.fillDocumentItems across suspensions. These include the
 * current document, the iterators over documents and agreements, the submission, and the
 * collections being built.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import com.ixrevan.sns.internal.features.data.model.esign.ESignDocument;
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmission;

import unnamed.ContinuationImpl;

public final class ESignSubmitContinuation extends ContinuationImpl {
    public Collection agreements;
    public String agreementKey;
    public Object result;
    public int label;
    public ESignDocument document;
    public Iterator agreementIterator;
    public Collection collection;
    public ESignSubmission submission;
    public String name;
    public List documents;
    public String docId;
    public Iterator documentIterator;
    public final ESignViewModel viewModel;

    public ESignSubmitContinuation(ESignViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label to flag a resume, then re-enters fillDocumentItems with null
        // for both arguments and this continuation, so the call resumes from label.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.fillDocumentItems(null, null, this);
    }
}
