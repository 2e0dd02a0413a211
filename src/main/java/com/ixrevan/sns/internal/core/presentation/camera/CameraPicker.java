/*
 * Listens for fragment results posted under the key REQUEST_CAMERA_PICKER and passes the chosen
 * CameraActionType to the callback given at construction. onViewCreated registers the listener,
 * and onPickerResult unpacks each result bundle. Both the owner and the parent component come from
 * the DocumentPickerHandler.
 */
package com.ixrevan.sns.internal.core.presentation.camera;

import android.os.Bundle;

import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion;
import com.ixrevan.sns.internal.core.common.BundleUtils;
import com.ixrevan.sns.internal.core.presentation.common.DocumentPickerHandler;
import com.ixrevan.sns.internal.core.presentation.common.ViewLifecycleComponent;
import com.ixrevan.sns.internal.features.data.model.common.CameraActionType;
import com.ixrevan.sns.internal.features.data.model.common.PickerResults;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class CameraPicker extends ViewLifecycleComponent {

    /**
     * Receives one CameraActionType per accepted result and is never called with null.
     */
    public final Function1 resultCallback;

    public final String tag;

    public CameraPicker(DocumentPickerHandler documentPickerHandler, Function1 function1) {
        super(documentPickerHandler.getOwner(), documentPickerHandler);
        this.resultCallback = function1;
        this.tag = "CameraPicker";
    }

    /**
     * Only a bundle whose KEY_RESULT equals RESULT_OK is read; any other result code is dropped
     * without a callback, and the request key is not consulted.
     */
    public static final void onPickerResult(CameraPicker cameraPicker, String requestKey, Bundle bundle) {
        if (bundle.getInt(BaseFragmentCompanion.KEY_RESULT) == BaseFragmentCompanion.RESULT_OK) {
            CameraActionType cameraActionType = (CameraActionType) BundleUtils.INSTANCE.getParcelableCompat(bundle, BaseFragmentCompanion.KEY_PAYLOAD, CameraActionType.class, null);
            PickerResults documentResults = (PickerResults) BundleUtils.INSTANCE.getParcelableCompat(bundle, "DOCUMENT_RESULTS", PickerResults.class, null);
            // The first entry of a multi-result bundle takes precedence over the single result
            if (documentResults != null) {
                List documents = documentResults.getResults();
                if (documents != null) {
                    CameraActionType cameraActionType2 = (CameraActionType) CollectionsKt.firstOrNull(documents);
                    if (cameraActionType2 != null) {
                        cameraActionType = cameraActionType2;
                    }
                }
            }
            // If neither the payload nor the first entry of DOCUMENT_RESULTS yields an action, the
            // callback is not invoked.
            if (cameraActionType != null) {
                cameraPicker.resultCallback.invoke(cameraActionType);
            }
        }
    }

    @Override
    public final String getLogPrefix() {
        return this.tag;
    }

    @Override
    public final void onViewCreated() {
        // The listener is registered on the activity's fragment manager, so a result set there
        // under this key from any fragment arrives here. Tying it to the view lifecycle owner
        // removes the listener when the view is destroyed, and a later registration under the same
        // key replaces this one.
        getOwner().requireActivity().getSupportFragmentManager().setFragmentResultListener("REQUEST_CAMERA_PICKER", getOwner().getViewLifecycleOwner(), (key, result) -> onPickerResult(this, key, result));
    }
}
