/*
 * Saved state for a suspended uploadStream call on VideoIdentStreamUploader. It holds the same
 * upload inputs as the file variant, but with an InputStream in place of a File. On resume it
 * re-enters uploadStream with itself as the continuation.
 */
package com.ixrevan.sns.internal.features.domain.videoident;

import com.ixrevan.sns.internal.features.data.model.common.IdDocSetType;
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide;

import java.io.InputStream;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import unnamed.ResultBox;

public final class StreamIdentContinuation extends ContinuationImpl {
    public IdDocSetType applicant;
    public String applicantId;
    public IdentitySide side;
    public String mediaType;
    public InputStream stream;
    public Object result;
    public int label;
    public final VideoIdentStreamUploader uploader;

    public StreamIdentContinuation(VideoIdentStreamUploader videoIdentStreamUploader, ContinuationImpl continuation) {
        super(continuation);
        this.uploader = videoIdentStreamUploader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label tells uploadStream it is resuming with this object and its stored
        // step, not starting a new upload.
        this.label |= Integer.MIN_VALUE;
        Object uploadStream = this.uploader.uploadStream(null, null, null, null, null, this);
        // The suspension marker passes through untouched; a completed value comes back wrapped in
        // ResultBox.
        return uploadStream == CoroutineSingletons.COROUTINE_SUSPENDED ? uploadStream : new ResultBox(uploadStream);
    }
}
