/*
 * Simulates a renderer crash by calling the WebView client's handler directly through Robolectric,
 * then decides from the next started activity whether the app restarted itself.
 */
package com.velrilio.trading;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import com.getcapacitor.JSObject;
import java.util.Deque;

/**
 * The start's `renderergone` command, the device's part: the renderer process of the app's
 * WebView crashes and the WebView's client is told. When the app then restarts itself in a new
 * task, its old screens close and MainActivity starts again.
 */
final class WebViewCrash {

    private WebViewCrash() {
    }

    /** The host of the app as it runs after the crash (the same one when the app did not restart). */
    static Host rendererGone(Host host, Deque<Activity> screens) {
        WebView webView = host.activity.getBridge().getWebView();
        // didCrash returning true marks a crash rather than a kill by the system, with the
        // renderer important at exit.
        RenderProcessGoneDetail detail = new RenderProcessGoneDetail() {
            @Override
            public boolean didCrash() {
                return true;
            }

            @Override
            public int rendererPriorityAtExit() {
                return WebView.RENDERER_PRIORITY_IMPORTANT;
            }
        };
        shadowOf(webView).getWebViewClient().onRenderProcessGone(webView, detail);
        Intent restart = shadowOf(host.activity).peekNextStartedActivity();
        // Peeking leaves the intent queued; without one, or without CLEAR_TASK, the app is taken
        // as not restarted.
        if (restart == null || (restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) == 0) {
            return host;
        }
        // Consumes the restart intent, then closes the old activity and its screens before a new
        // Host stands for the restarted app.
        shadowOf(host.activity).getNextStartedActivity();
        host.controller.pause().stop().destroy();
        screens.clear();
        Host next = new Host();
        screens.push(next.activity);
        System.out.println(new JSObject().put("screen", next.activity.getClass().getName()));
        return next;
    }
}
