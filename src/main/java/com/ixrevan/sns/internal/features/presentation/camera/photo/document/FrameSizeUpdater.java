/*
 * Runnable that applies a new size to the document view's frame, recomputes the frame rectangles
 * and hints, and can start capture afterwards.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import android.util.SizeF;

import com.ixrevan.sns.core.widget.camera.SNSFrameViewWithBackground;

public final class FrameSizeUpdater implements Runnable {
    public final DocumentViewK view;
    public final SizeF frameSize;
    public final boolean shouldStartCapture;

    public FrameSizeUpdater(SNSFrameViewWithBackground sNSFrameViewWithBackground, DocumentViewK documentViewK, SizeF sizeF, boolean z) {
        this.view = documentViewK;
        this.frameSize = sizeF;
        this.shouldStartCapture = z;
    }

    @Override
    public final void run() {
        DocumentViewK documentViewK = this.view;
        DocumentCaptureFragmentFactory factory = DocumentViewK.Companion;
        SNSFrameViewWithBackground frameView = documentViewK.getFrameView();
        // The frame view may be absent, so each step on it is skipped when it is null.
        if (frameView != null) {
            frameView.setFrameSize(this.frameSize);
        }
        SNSFrameViewWithBackground frameView2 = this.view.getFrameView();
        if (frameView2 != null) {
            frameView2.updateFrameRect();
        }
        // The view's own frame rect is refreshed after the frame view has updated its rectangle,
        // and the hints are updated after that.
        DocumentViewK.refreshFrameRect(this.view);
        this.view.updateHints();
        // Capture starts only after the size, rectangles and hints have been updated. It is
        // started with true and the view's applicant info.
        if (this.shouldStartCapture) {
            DocumentViewK documentViewK2 = this.view;
            documentViewK2.startCapture(true, documentViewK2.getApplicantInfo(), null);
        }
    }
}
