/*
 * A LivenessSessionHandler for the idle phase: it owns a state flow holding IdleSessionState,
 * turns down every frame and ignores repository results.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import android.graphics.RectF;

import androidx.camera.core.ImageProxy;

import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository$LivenessRepositoryResult;

import kotlin.Unit;

import unnamed.MutableValueFlow;
import unnamed.State;
import unnamed.StateFlows;

public final class IdleLivenessHandler implements LivenessSessionHandler {

    /**
     * A new flow per instance, so two idle handlers never share state.
     */
    public final MutableValueFlow state;

    public IdleLivenessHandler() {
        // Starts at IdleSessionState.INSTANCE, which subscribers see at once.
        this.state = StateFlows.of(IdleSessionState.INSTANCE);
    }

    @Override
    public final boolean processFrame(ImageProxy imageProxy, RectF rectF, float f) {
        return false;
    }

    @Override
    public final State getState() {
        // Exposes the mutable flow through the read-only State type.
        return this.state;
    }

    @Override
    public final Object handleResult(Liveness3dFaceRepository$LivenessRepositoryResult liveness3dFaceRepository$LivenessRepositoryResult, LivenessResultDispatcher livenessResultDispatcher) {
        // Completes at once with Unit; the result and dispatcher go unused.
        return Unit.INSTANCE;
    }
}
