/*
 * Saved state for a suspended uploadFile call on VideoIdentFileUploader. It keeps the document
 * type, applicant id, side, media type, file, the latest resume value and the step label. On
 * resume it re-enters uploadFile with itself as the continuation.
 */
package com.ixrevan.sns.internal.features.domain.videoident;

import com.ixrevan.sns.internal.features.data.model.common.IdDocSetType;
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide;

import java.io.File;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import unnamed.ResultBox;

public final class FileIdentContinuation extends ContinuationImpl {
    public IdDocSetType applicant;
    public String applicantId;
    public IdentitySide side;
    public String mediaType;
    public File file;
    public Object result;
    public int label;
    public final VideoIdentFileUploader uploader;

    public FileIdentContinuation(VideoIdentFileUploader videoIdentFileUploader, ContinuationImpl continuation) {
        super(continuation);
        this.uploader = videoIdentFileUploader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks that uploadFile is being resumed with this existing object,
        // not called fresh, so it continues from its stored label.
        this.label |= Integer.MIN_VALUE;
        Object uploadFile = this.uploader.uploadFile(null, null, null, null, null, this);
        // COROUTINE_SUSPENDED goes back unchanged so the caller keeps waiting; any finished value
        // is wrapped in ResultBox.
        return uploadFile == CoroutineSingletons.COROUTINE_SUSPENDED ? uploadFile : new ResultBox(uploadFile);
    }
}
