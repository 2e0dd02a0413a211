/*
 * Resumption frame for ApplicantRepositoryImpl.uploadDocument: it keeps the value delivered on
 * resume and re-enters uploadDocument with this frame.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant;

import com.ixrevan.sns.internal.features.data.model.common.IdDocSetType;
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide;
import com.ixrevan.sns.internal.features.data.utils.UploadProgressListener;

import java.io.File;
import java.util.Map;

import kotlin.jvm.internal.IntCompanionObject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplicantRemoteBuildContinuation extends ContinuationImpl {
    /**
     * These seven fields mirror the parameters of uploadDocument and give it a place to keep those
     * values while suspended. Nothing in this class reads or writes them.
     */
    public String name;
    public File file;
    public String type;
    public IdentitySide side;
    public Map metadata;
    public IdDocSetType info;
    public UploadProgressListener progressListener;
    public Object result;
    public int label;
    public final ApplicantRepositoryImpl repository;

    public ApplicantRemoteBuildContinuation(ApplicantRepositoryImpl applicantRepositoryImpl, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = applicantRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in MIN_VALUE sets bit 31, for example label 2 becomes 0x80000002. By coroutine
        // convention, uploadDocument sees a resume and takes its values from the fields above, not
        // from the seven nulls.
        this.label |= IntCompanionObject.MIN_VALUE;
        return this.repository.uploadDocument(null, null, null, null, null, null, null, this);
    }
}
