/*
 * Function object bound to a BaseDocumentPickerFragment under the name openGallery. Invoking it
 * asks the fragment's photoPicker to open, and it returns Unit in every case.
 */
package com.ixrevan.sns.internal.features.presentation.common;

import com.ixrevan.sns.internal.core.presentation.android.ESignStatusMapping;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.ReflectiveFunctionBase;

public final class OpenGalleryFunction extends ReflectiveFunctionBase implements Function0 {
    public OpenGalleryFunction(BaseDocumentPickerFragment baseDocumentPickerFragment) {
        super(0, baseDocumentPickerFragment, BaseDocumentPickerFragment.class, "openGallery", "openGallery()V", 0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        BaseDocumentPickerFragment baseDocumentPickerFragment = (BaseDocumentPickerFragment) this.receiver;
        int i = BaseDocumentPickerFragment.$stable;
        ESignStatusMapping eSignStatusMapping = baseDocumentPickerFragment.photoPicker;
        // The key is the decimal text of System.currentTimeMillis(), so opens in different
        // milliseconds get different keys. A null photoPicker skips the attempt entirely.
        if (eSignStatusMapping != null && !eSignStatusMapping.tryOpen(String.valueOf(System.currentTimeMillis()))) {
            ImageDocumentsAwareViewModel viewModel$idensic_mobile_sdk_aar_defaultRelease = (ImageDocumentsAwareViewModel) baseDocumentPickerFragment.getViewModel$idensic_mobile_sdk_aar_defaultRelease();
            viewModel$idensic_mobile_sdk_aar_defaultRelease.getClass();
        }
        return Unit.INSTANCE;
    }
}
