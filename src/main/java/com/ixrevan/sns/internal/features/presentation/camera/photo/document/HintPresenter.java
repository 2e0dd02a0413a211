/*
 * Parent lifecycle component for the capture screen's hints, logged as "Hint"; it creates the
 * pop-up hint, the auto-capture hint and the hint overlay, each constructed with this presenter
 * and a fresh views object.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import com.ixrevan.sns.internal.core.presentation.common.ViewLifecycleComponent;

public final class HintPresenter extends ViewLifecycleComponent {
    public final String screenName;
    public final PopUpHintView popUpHint;
    public final AutoCaptureHintPresenter captureHint;
    public final HintOverlay hintOverlay;

    public HintPresenter(DocumentCaptureFragment host) {
        super(host, null);
        this.screenName = "Hint";
        this.popUpHint = new PopUpHintView(this, new HintViewIds());
        this.captureHint = new AutoCaptureHintPresenter(this, new AutoCaptureHintViews());
        this.hintOverlay = new HintOverlay(this, new HintOverlayViews());
    }

    @Override
    public final String getLogPrefix() {
        return this.screenName;
    }
}
