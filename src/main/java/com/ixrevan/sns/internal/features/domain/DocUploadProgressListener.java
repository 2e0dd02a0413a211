/*
 * Reports upload progress for one camera action to a shared DocumentListenerHolder. Each callback
 * logs under the DocCapture tag, records the percentage for its action in the holder's progress
 * map, and then, if a listener is registered, forwards a per-action state together with the
 * holder's overall progress. Several instances can share one holder, so its map gathers the latest
 * value for each action.
 */
package com.ixrevan.sns.internal.features.domain;

import com.ixrevan.sns.internal.features.data.model.common.CameraActionType;
import com.ixrevan.sns.internal.features.data.utils.UploadProgressListener;
import com.ixrevan.sns.internal.features.domain.documents.UploadFinished;
import com.ixrevan.sns.internal.features.domain.documents.Uploading;
import com.ixrevan.sns.internal.log.AppLogger;

public final class DocUploadProgressListener implements UploadProgressListener {

    public final CameraActionType cameraActionType;
    public final DocumentListenerHolder listenerHolder;

    public DocUploadProgressListener(CameraActionType cameraActionType, DocumentListenerHolder documentListenerHolder) {
        this.cameraActionType = cameraActionType;
        this.listenerHolder = documentListenerHolder;
    }

    /**
     * Log prefix naming the document type and side of this action.
     */
    public final String description() {
        return this.cameraActionType.getIdDocType() + ", side=" + this.cameraActionType.getSide();
    }

    public final void onProgress(int i) {
        AppLogger.INSTANCE.d("DocCapture", description() + ", uploaded progress=" + i, null);
        DocumentListenerHolder documentListenerHolder = this.listenerHolder;
        CameraActionType cameraActionType = this.cameraActionType;
        // Stored before notifying, so the overall value computed just after can take this update
        // into account.
        documentListenerHolder.progress.put(cameraActionType, Integer.valueOf(i));
        UploadListener uploadListener = documentListenerHolder.listener;
        if (uploadListener != null) {
            // Exactly 100 is reported as UploadFinished instead of Uploading(100); for example, 99
            // gives Uploading(99).
            uploadListener.onResult(cameraActionType, i == 100 ? UploadFinished.INSTANCE : new Uploading(i), documentListenerHolder.overallProgress());
        }
    }

    public final void onUploadFinished() {
        AppLogger.INSTANCE.d("DocCapture", description() + ", upload finished", null);
        DocumentListenerHolder documentListenerHolder = this.listenerHolder;
        CameraActionType cameraActionType = this.cameraActionType;
        // Finishing forces 100 into the map even if the last progress callback reported less.
        documentListenerHolder.progress.put(cameraActionType, 100);
        UploadListener uploadListener = documentListenerHolder.listener;
        if (uploadListener != null) {
            uploadListener.onResult(cameraActionType, UploadFinished.INSTANCE, documentListenerHolder.overallProgress());
        }
    }
}
