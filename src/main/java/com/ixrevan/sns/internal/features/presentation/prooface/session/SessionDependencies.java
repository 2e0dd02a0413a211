/*
 * Bundles what a liveness session needs: the coroutine scope it runs in, a progress state,
 * face-detection dependencies, the environment and a throttled frame processor, handed over as one
 * immutable value.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import com.ixrevan.sns.internal.features.presentation.prooface.ProofaceEnvironment;
import com.ixrevan.sns.internal.features.presentation.prooface.utils.ThrottledFrameProcessor;

import unnamed.CoroutineScope;
import unnamed.State;

public final class SessionDependencies {

    public final CoroutineScope scope;

    public final State progress;

    public final FaceDetectionDependencies faceDetectionDependencies;

    public final ProofaceEnvironment environment;

    public final ThrottledFrameProcessor frameProcessor;

    /**
     * Assigns each reference as given; nothing is checked or copied, so the caller keeps ownership
     * of the scope.
     */
    public SessionDependencies(CoroutineScope coroutineScope, State state, FaceDetectionDependencies faceDetectionDependencies, ProofaceEnvironment proofaceEnvironment, ThrottledFrameProcessor throttledFrameProcessor) {
        this.scope = coroutineScope;
        this.progress = state;
        this.faceDetectionDependencies = faceDetectionDependencies;
        this.environment = proofaceEnvironment;
        this.frameProcessor = throttledFrameProcessor;
    }
}
