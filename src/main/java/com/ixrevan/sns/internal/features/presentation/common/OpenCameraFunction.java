/*
 * Function object bound to a BaseDocumentPickerFragment and registered under the name openCamera.
 * Invoking it does not open a camera itself. It sends ESignInitError to the fragment's view model,
 * whose intent handler reacts by calling restartCapture(false).
 */
package com.ixrevan.sns.internal.features.presentation.common;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.ReflectiveFunctionBase;

public final class OpenCameraFunction extends ReflectiveFunctionBase implements Function0 {
    public OpenCameraFunction(BaseDocumentPickerFragment baseDocumentPickerFragment) {
        super(0, baseDocumentPickerFragment, BaseDocumentPickerFragment.class, "openCamera", "openCamera()V", 0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        BaseDocumentPickerFragment baseDocumentPickerFragment = (BaseDocumentPickerFragment) this.receiver;
        int i = BaseDocumentPickerFragment.$stable;
        ImageDocumentsAwareViewModel viewModel$idensic_mobile_sdk_aar_defaultRelease = (ImageDocumentsAwareViewModel) baseDocumentPickerFragment.getViewModel$idensic_mobile_sdk_aar_defaultRelease();
        viewModel$idensic_mobile_sdk_aar_defaultRelease.intent(ESignInitError.instance);
        return Unit.INSTANCE;
    }
}
