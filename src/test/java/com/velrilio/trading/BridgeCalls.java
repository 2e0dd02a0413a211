package com.velrilio.trading;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.getcapacitor.Bridge;
import com.getcapacitor.JSObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Sends web-layer calls into a bridge and waits, running the main looper, for their answers. */
final class BridgeCalls {
    private final Bridge bridge;
    private final Map<String, JSObject> responses = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();

    BridgeCalls(Bridge bridge) {
        this.bridge = bridge;
        bridge.getMessageHandler().addResponseListener(r -> responses.put(r.getString("callbackId"), r));
    }

    /** Posts the call and returns its callback id. */
    String post(String plugin, String method, JSObject options) {
        String id = "cb" + ids.incrementAndGet();
        JSObject message = new JSObject();
        message.put("callbackId", id);
        message.put("pluginId", plugin);
        message.put("methodName", method);
        message.put("options", options);
        bridge.getMessageHandler().postMessage(message.toString());
        return id;
    }

    JSObject await(String callbackId) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            JSObject response = responses.remove(callbackId);
            if (response != null) return response;
            Thread.sleep(10);
        }
        throw new AssertionError("no answer for " + callbackId);
    }

    JSObject call(String plugin, String method, JSObject options) throws InterruptedException {
        return await(post(plugin, method, options));
    }

    static JSObject args(Object... values) {
        JSObject options = new JSObject();
        options.put("args", new org.json.JSONArray(java.util.Arrays.asList(values)));
        return options;
    }
}
