/*
 * Passes UploadListener callbacks into the view model. Each onResult call goes straight to
 * ImageDocumentsAwareViewModel.onUploadProgress with the same action, upload state and count, so a
 * concrete subclass of the view model handles progress.
 */
package com.ixrevan.sns.internal.features.presentation.common;

import com.ixrevan.sns.internal.features.data.model.common.CameraActionType;
import com.ixrevan.sns.internal.features.domain.UploadListener;
import com.ixrevan.sns.internal.features.domain.documents.UploadState;

public final class DocumentResultListener implements UploadListener {
    public final ImageDocumentsAwareViewModel this$0;

    public DocumentResultListener(ImageDocumentsAwareViewModel viewModel) {
        this.this$0 = viewModel;
    }

    @Override // com.ixrevan.sns.internal.features.domain.UploadListener
    public final void onResult(CameraActionType cameraActionType, UploadState result, int active) {
        this.this$0.onUploadProgress(cameraActionType, result, active);
    }
}
