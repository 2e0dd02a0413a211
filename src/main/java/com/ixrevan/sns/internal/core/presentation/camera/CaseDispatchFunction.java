/*
 * Bundles four arguments with a kind byte, so a single Function0 class can later run either
 * CameraController.startCamera or InstructionsResolver.resolveInstructions with them.
 */
package com.ixrevan.sns.internal.core.presentation.camera;

import androidx.camera.view.PreviewView;

import com.ixrevan.sns.internal.features.data.model.common.InstructionInfo;
import com.ixrevan.sns.internal.features.data.model.common.SdkConfig;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;
import com.ixrevan.sns.internal.features.presentation.main.instructions.InstructionsResolver;

import kotlin.jvm.functions.Function0;

import androidx.lifecycle.LifecycleOwner;

public final class CaseDispatchFunction implements Function0 {
    /**
     * A value of 0 selects the camera start; every other value selects instruction resolution.
     */
    public final byte kind;
    /**
     * The four arguments are held untyped and cast only in invoke, so their order and types must
     * match the chosen kind.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public CaseDispatchFunction(Object first, Object second, Object third, Object fourth, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // kind selects which of the shared call sites this function stands for
        switch (kind) {
            case 0:
                // For kind 0 the arguments must be, in order, the controller, a LifecycleOwner, a
                // PreviewView and a Function0. Any mismatch throws ClassCastException when invoke
                // runs, not at construction.
                return CameraController.startCamera((CameraController) first, (LifecycleOwner) second, (PreviewView) third, (Function0) fourth);
            default:
                return InstructionsResolver.resolveInstructions((InstructionsResolver) first, (DynamicStrings) second, (SdkConfig) third, (InstructionInfo) fourth);
        }
    }
}
