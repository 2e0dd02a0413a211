/*
 * Contract for one session phase: take camera frames with a drawing rectangle and effect size,
 * react to repository results through a dispatcher, and expose its state for observers.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import android.graphics.RectF;

import androidx.camera.core.ImageProxy;

import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository$LivenessRepositoryResult;

import unnamed.State;

public interface LivenessSessionHandler {

    Object handleResult(Liveness3dFaceRepository$LivenessRepositoryResult result, LivenessResultDispatcher livenessResultDispatcher);

    boolean processFrame(ImageProxy image, RectF drawRect, float effectSize);

    State getState();
}
