/*
 * Suspension frame for ImageGatherer.gather that keeps its locals while it waits: image bytes, a
 * face detector result, frame metadata, strings, integers, a calibration result, an instruction
 * config, an int and a long.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import com.ixrevan.sns.internal.core.domain.facedetector.FaceDetectorResult;
import com.ixrevan.sns.internal.features.data.model.prooface.CalibrationResult;
import com.ixrevan.sns.internal.features.data.model.prooface.InstructionConfig;

import unnamed.ContinuationImpl;
import unnamed.FrameMetadata;

public final class ImageGatheringContinuation extends ContinuationImpl {
    public byte[] L$0;
    public FaceDetectorResult L$1;
    public FrameMetadata L$2;
    public String L$3;
    public String L$4;
    public String L$5;
    public Integer L$6;
    public Integer L$7;
    public String L$8;
    public String L$9;
    public Integer L$10;
    public Integer L$11;
    public CalibrationResult L$12;
    public InstructionConfig L$13;
    public int I$0;
    public long J$0;
    public int label;
    public final ImageGatherer owner;
    public Object result;

    public ImageGatheringContinuation(ImageGatherer imageGatherer, ContinuationImpl continuation) {
        super(continuation);
        this.owner = imageGatherer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // After the top bit of label is set, gather is re-entered with four null arguments and
        // this frame, which alone carries the saved locals and the result.
        return this.owner.gather(null, null, null, null, this);
    }
}
