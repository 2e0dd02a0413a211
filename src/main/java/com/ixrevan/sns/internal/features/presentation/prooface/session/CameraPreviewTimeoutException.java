/*
 * SNSGeneralException that carries a fixed camera preview timeout message, a null second argument
 * and the given throwable.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import com.ixrevan.sns.core.data.model.SNSGeneralException;

public final class CameraPreviewTimeoutException extends SNSGeneralException {
    public CameraPreviewTimeoutException(Throwable th) {
        super("Camera preview init timeout.", null, th);
    }
}
