package com.velrilio.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.getcapacitor.JSObject;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppAuthPluginTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        System.clearProperty("appauth.server");
        server.shutdown();
    }

    private static ShadowActivity.IntentForResult awaitSignInPage(Host host) {
        for (int i = 0; i < 500; i++) {
            host.await(null, 10);
            ShadowActivity.IntentForResult started = shadowOf(host.activity).getNextStartedActivityForResult();
            if (started != null) return started;
        }
        throw new AssertionError("sign-in page not opened");
    }

    private static JSObject answer(Host host, String id) {
        return host.await(id, 5000).stream().filter(r -> id.equals(r.getString("callbackId"))).findFirst().get();
    }

    @Test
    public void authenticateUserSignsInWithTheDiscoveredProvider() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("appauth.server", server.url("/").toString());
        String discovery = "{\"issuer\":\"" + server.url("/") + "\",\"authorization_endpoint\":\"" + server.url("/auth")
                + "\",\"token_endpoint\":\"" + server.url("/token") + "\"}";
        server.enqueue(new MockResponse().setBody(discovery));
        server.enqueue(new MockResponse().setBody("{\"access_token\":\"at\",\"id_token\":\"h.p.s\",\"token_type\":\"Bearer\"}"));
        server.enqueue(new MockResponse().setBody(discovery));
        Host host = new Host();

        String id = host.send("AppAuth", "authenticateUser", null);
        ShadowActivity.IntentForResult page = awaitSignInPage(host);
        Uri auth = page.intent.getData();
        assertEquals("velrilio-trading", auth.getQueryParameter("client_id"));
        assertEquals("com.velrilio.trading:/oauth2redirect", auth.getQueryParameter("redirect_uri"));
        Uri redirect = Uri.parse(auth.getQueryParameter("redirect_uri") + "?code=c0de&state=" + auth.getQueryParameter("state"));
        shadowOf(host.activity).receiveResult(page.intent, Activity.RESULT_OK, new Intent().setData(redirect));

        assertEquals("h.p.s", answer(host, id).getJSONObject("data").getString("idToken"));
        assertEquals("/.well-known/openid-configuration", server.takeRequest().getPath());
        RecordedRequest token = server.takeRequest();
        assertTrue(token.getBody().readUtf8().contains("code=c0de"));

        String cancelled = host.send("AppAuth", "authenticateUser", null);
        shadowOf(host.activity).receiveResult(awaitSignInPage(host).intent, Activity.RESULT_CANCELED, null);
        assertEquals("ERROR_USER_CANCELED", answer(host, cancelled).getJSONObject("error").getString("message"));
    }
}
