/*
 * A LivenessSessionHandler that does nothing: it turns down every frame, ignores repository
 * results and reports the shared EmptyState as its state.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import android.graphics.RectF;

import androidx.camera.core.ImageProxy;

import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository$LivenessRepositoryResult;

import kotlin.Unit;

import unnamed.EmptyState;
import unnamed.State;

public final class EmptyLivenessHandler implements LivenessSessionHandler {

    /**
     * One shared singleton, so, unlike IdleLivenessHandler, no per-instance flow is created.
     */
    public final State state = EmptyState.INSTANCE;

    @Override
    public final Object handleResult(Liveness3dFaceRepository$LivenessRepositoryResult liveness3dFaceRepository$LivenessRepositoryResult, LivenessResultDispatcher livenessResultDispatcher) {
        // Returns Unit at once, so a caller awaiting this result never suspends.
        return Unit.INSTANCE;
    }

    @Override
    public final State getState() {
        return this.state;
    }

    @Override
    public final boolean processFrame(ImageProxy imageProxy, RectF rectF, float f) {
        // Always false, whatever image, rectangle or size is passed.
        return false;
    }
}
