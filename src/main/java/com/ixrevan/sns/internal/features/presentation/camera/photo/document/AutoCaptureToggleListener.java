/*
 * Reacts to a selection in the auto-capture segmented toggle. Position 0 turns auto-capture on in
 * the view model, and any other position turns it off. An analytics event for the change is then
 * sent. The view model is updated before the screen check, so the setting changes even on screens
 * that send no analytics.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import com.ixrevan.sns.core.widget.SNSSegmentedToggleView;
import com.ixrevan.sns.internal.core.analytics.AnalyticsEventBuilder;
import com.ixrevan.sns.internal.core.analytics.ScreenAnalytics;
import com.ixrevan.sns.internal.core.analytics.Control;
import com.ixrevan.sns.internal.core.analytics.ControlAction;
import com.ixrevan.sns.internal.core.analytics.Screen;

import java.util.LinkedHashMap;

public final class AutoCaptureToggleListener implements SNSSegmentedToggleView.OnItemSelected {

    public final DocumentViewK view;

    public AutoCaptureToggleListener(DocumentViewK documentViewK) {
        this.view = documentViewK;
    }

    @Override
    public final void onSelected(int i) {
        ((DocumentCaptureViewModel) this.view.viewModelLazy.getValue()).setAutoCapture(i == 0);
        ScreenAnalytics analyticsDelegate = this.view.getAnalyticsDelegate();
        DocumentViewK documentViewK = this.view;
        Screen screen = documentViewK.screenType;
        Control control = Control.AutocaptureSegmentedControl;
        LinkedHashMap map = documentViewK.getAnalyticsMap();
        String idDocSetType = this.view.getIdDocSetType();
        // No event is sent for untracked screens
        if (screen == Screen.Other) {
            return;
        }
        // The event is tagged with the screen and the document set type. The control and then the
        // Changed action are appended to its items, in that order.
        AnalyticsEventBuilder event = new AnalyticsEventBuilder().forScreen(screen, idDocSetType, null);
        event.items.add(control);
        event.items.add(ControlAction.Changed);
        // Parameters are built from the screen's own parameters together with the view's analytics
        // map.
        event.params = kotlin.collections.b.h(kotlin.collections.b.d(ScreenAnalytics.screenParams(screen,
                idDocSetType), map));
        event.send(false);
    }
}
