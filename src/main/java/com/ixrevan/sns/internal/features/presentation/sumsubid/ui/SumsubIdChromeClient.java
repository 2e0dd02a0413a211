/*
 * Handles browser events from the web step. A request for a new window is turned into an open-URL
 * event instead. A permission request that includes video capture is stored on the host screen,
 * which then switches to its fallback. Any other permission request is denied. If a request is
 * canceled, the host closes and its stored request is cleared.
 */
package com.ixrevan.sns.internal.features.presentation.sumsubid.ui;

import android.os.Message;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixrevan.sns.internal.features.presentation.sumsubid.SumsubIdLogger;
import com.ixrevan.sns.internal.features.presentation.sumsubid.WebState;

import java.lang.ref.WeakReference;

import kotlin.collections.ArraysKt;

public final class SumsubIdChromeClient extends WebChromeClient {

    public final WebState config;

    public final SumsubIdScreen host;

    public SumsubIdChromeClient(SumsubIdScreen screen, WebState state) {
        this.host = screen;
        this.config = state;
    }

    @Override
    public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
        // The URL comes from the hit test of the element last touched. Returning false tells
        // WebView that no window was created, even after the URL has been forwarded.
        if (webView != null) {
            WebView.HitTestResult result = webView.getHitTestResult();
            String url = result != null ? result.getExtra() : null;
            if (url != null) {
                this.host.eventHandler.invoke(this.config.onOpenUrl.invoke(url));
            }
        }
        return false;
    }

    @Override
    public void onPermissionRequest(PermissionRequest permissionRequest) {
        String[] resources = permissionRequest.getResources();
        Object resourceList = resources != null ? ArraysKt.toList(resources) : null;
        SumsubIdLogger.log("Got permission request from web view: " + resourceList);

        // A request that includes video capture stays pending until something calls grant or deny
        // on it. The host holds it only weakly, so it does not keep the request alive.
        if (ArraysKt.contains(permissionRequest.getResources(), "android.webkit.resource.VIDEO_CAPTURE")) {
            host.permissionRequestRef = new WeakReference<>(permissionRequest);
            host.onFallback.invoke();
        } else {
            permissionRequest.deny();
        }
    }

    @Override
    public void onPermissionRequestCanceled(PermissionRequest permissionRequest) {
        String[] resources = permissionRequest.getResources();
        Object resourceList = resources != null ? ArraysKt.toList(resources) : null;
        SumsubIdLogger.log("Permission request was canceled: " + resourceList);

        // onClose runs before the stored request is cleared.
        host.onClose.invoke();
        host.permissionRequestRef = null;
    }
}
