/*
 * Holds the state of the detector's suspended detect call. When resumed, it records the delivered
 * value, sets the label's sign bit to flag a resumption and calls detect again with itself.
 */
package com.ixrevan.sns.internal.features.domain;

import java.io.Serializable;

import com.ixrevan.sns.internal.features.data.model.common.SdkConfig;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import unnamed.FloatRef;

public final class ChannelContinuation extends ContinuationImpl {

    /**
     * This class never sets or reads the six fields from here through extraSerializable.
     */
    public Serializable serializable;
    public Object item;
    public FloatRef ref;
    public SdkConfig config;
    public String key;
    public Serializable extraSerializable;
    public Object result;
    public int label;
    public final DocumentTypeDetector detector;

    public ChannelContinuation(DocumentTypeDetector documentTypeDetector, ContinuationImpl continuation) {
        super(continuation);
        this.detector = documentTypeDetector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Returns whatever detect returns, the suspension marker included, without wrapping it.
        return this.detector.detect(null, null, this);
    }
}
