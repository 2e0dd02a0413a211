/*
 * Callback receiving each upload state change for one camera action, along with the overall
 * progress as an int.
 */
package com.ixrevan.sns.internal.features.domain;

import com.ixrevan.sns.internal.features.data.model.common.CameraActionType;
import com.ixrevan.sns.internal.features.domain.documents.UploadState;

public interface UploadListener {
    void onResult(CameraActionType cameraActionType, UploadState uploadState, int progress);
}
