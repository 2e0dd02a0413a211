/*
 * Single Function1 that sends its one argument to one of two static handlers on
 * SelfieDocumentPickerFragment, chosen by the byte id given at construction.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie;

import com.ixrevan.sns.internal.core.presentation.camera.CameraEvent;
import com.ixrevan.sns.internal.features.data.model.common.CameraActionType;

import kotlin.jvm.functions.Function1;

public final class ActionDispatchLambda implements Function1 {
    public final byte $id;
    public final SelfieDocumentPickerFragment owner;

    public ActionDispatchLambda(SelfieDocumentPickerFragment selfieDocumentPickerFragment, byte b) {
        $id = b;
        owner = selfieDocumentPickerFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        byte id = $id;
        SelfieDocumentPickerFragment selfieDocumentPickerFragment = owner;
        // Id 0 casts the argument to CameraEvent for onCameraEvent. Every other id, not only 1,
        // casts it to CameraActionType for onGalleryResult, so an argument of the wrong type
        // throws ClassCastException.
        switch (id) {
            case 0:
                return SelfieDocumentPickerFragment.onCameraEvent(selfieDocumentPickerFragment, (CameraEvent) obj);
            default:
                return SelfieDocumentPickerFragment.onGalleryResult(selfieDocumentPickerFragment, (CameraActionType) obj);
        }
    }
}
