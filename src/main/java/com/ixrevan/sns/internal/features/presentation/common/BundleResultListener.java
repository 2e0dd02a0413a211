/*
 * Forwards a BundleCallback result to one of four static handlers on BaseDocumentPickerFragment,
 * chosen by the byte given at construction. The result key and bundle are passed on unchanged,
 * together with the stored fragment. This lets one class serve as the listener for document, photo
 * preview, image rotation and instructions results.
 */
package com.ixrevan.sns.internal.features.presentation.common;

import android.os.Bundle;

import unnamed.BundleCallback;

public final class BundleResultListener implements BundleCallback {
    public final byte $r8$classId;
    public final BaseDocumentPickerFragment f$0;

    public BundleResultListener(BaseDocumentPickerFragment baseDocumentPickerFragment, byte b) {
        this.$r8$classId = b;
        this.f$0 = baseDocumentPickerFragment;
    }

    @Override // unnamed.BundleCallback
    public final void onBundleReceived(String str, Bundle bundle) {
        byte b = this.$r8$classId;
        BaseDocumentPickerFragment baseDocumentPickerFragment = this.f$0;
        // Selector 0 goes to the document handler, 1 to photo preview and 2 to image rotation. Any
        // other value, such as 3, falls through to the instructions handler.
        switch (b) {
            case 0:
                BaseDocumentPickerFragment.onDocumentResult$lambda$3(baseDocumentPickerFragment, str, bundle);
                return;
            case 1:
                BaseDocumentPickerFragment.onPhotoPreviewResult$lambda$4(baseDocumentPickerFragment, str, bundle);
                return;
            case 2:
                BaseDocumentPickerFragment.onImageRotationResult$lambda$5(baseDocumentPickerFragment, str, bundle);
                return;
            default:
                BaseDocumentPickerFragment.onInstructionsShownResult$lambda$6(baseDocumentPickerFragment, str, bundle);
                return;
        }
    }
}
