/*
 * Single Function0 that calls one of seven static members of SelfieDocumentPickerFragment and
 * returns its result. The member is picked by the byte id given at construction.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie;

import kotlin.jvm.functions.Function0;

public final class DispatchLambda implements Function0 {
    public final byte $id;
    public final SelfieDocumentPickerFragment owner;

    public DispatchLambda(SelfieDocumentPickerFragment selfieDocumentPickerFragment, byte b) {
        $id = b;
        owner = selfieDocumentPickerFragment;
    }

    @Override
    public final Object invoke() {
        byte id = $id;
        SelfieDocumentPickerFragment selfieDocumentPickerFragment = owner;
        // Ids 0 to 5 each map to one member. 6 and any other value, negatives included, fall to
        // expandBottomSheet, so a wrong id runs that call instead of raising an error.
        switch (id) {
            case 0:
                return SelfieDocumentPickerFragment.createViewModelFactory(selfieDocumentPickerFragment);
            case 1:
                return SelfieDocumentPickerFragment.getCameraState(selfieDocumentPickerFragment);
            case 2:
                return SelfieDocumentPickerFragment.getPhotoState(selfieDocumentPickerFragment);
            case 3:
                return SelfieDocumentPickerFragment.getAndroidHelper(selfieDocumentPickerFragment);
            case 4:
                return SelfieDocumentPickerFragment.createCameraConfig(selfieDocumentPickerFragment);
            case 5:
                return SelfieDocumentPickerFragment.onTakePictureClicked(selfieDocumentPickerFragment);
            default:
                return SelfieDocumentPickerFragment.expandBottomSheet(selfieDocumentPickerFragment);
        }
    }
}
