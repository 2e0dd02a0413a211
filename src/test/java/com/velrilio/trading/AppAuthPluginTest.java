/*
 * Runs AppAuth's authenticateUser against a MockWebServer acting as the OpenID provider; the
 * appauth.server property points the plugin at it. The four queued bodies are served in request
 * order: discovery, token, then one discovery for each later sign-in. The test replays the
 * redirect as Android would. The management activity is started for a result and opens the
 * authorization URL. The redirect intent resolves through the manifest to
 * RedirectUriReceiverActivity, whose forwarded intent goes back to the management activity, and
 * that activity's result is handed to the host. A cancelled sign-in and a fresh start then show
 * the plugin's state resets.
 */
package com.velrilio.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.getcapacitor.JSObject;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import net.openid.appauth.AuthorizationManagementActivity;
import net.openid.appauth.RedirectUriReceiverActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppAuthPluginTest {
    /**
     * One server per test instance. The test starts it on a free loopback port (port 0), and stop
     * shuts it down.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        // Cleared so a later test never sees this server's URL.
        System.clearProperty("appauth.server");
        server.shutdown();
    }

    private static ShadowActivity.IntentForResult awaitSignInPage(Host host) {
        // Up to 500 rounds of 10 ms. Activity.startActivity goes through startActivityForResult
        // with request code -1, so a negative code marks a plain start.
        for (int i = 0; i < 500; i++) {
            host.await(null, 10);
            ShadowActivity.IntentForResult started = shadowOf(host.activity).getNextStartedActivityForResult();
            if (started != null && started.requestCode >= 0) return started; // not a browser the sign-in opened
        }
        throw new AssertionError("sign-in page not opened");
    }

    private static JSObject answer(Host host, String id) {
        // Takes the response for this callback id among all those returned. get() throws if none
        // arrived within 5000 ms.
        return host.await(id, 5000).stream().filter(r -> id.equals(r.getString("callbackId"))).findFirst().get();
    }

    @Test
    public void authenticateUserSignsInWithTheDiscoveredProvider() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("appauth.server", server.url("/").toString());
        // All three URLs point at the mock server, so discovery leads both the browser step and
        // the token exchange back to it.
        String discovery = "{\"issuer\":\"" + server.url("/") + "\",\"authorization_endpoint\":\"" + server.url("/auth")
                + "\",\"token_endpoint\":\"" + server.url("/token") + "\"}";
        server.enqueue(new MockResponse().setBody(discovery));
        // The id_token in this body is what the plugin later answers as idToken.
        server.enqueue(new MockResponse().setBody("{\"access_token\":\"at\",\"id_token\":\"h.p.s\",\"token_type\":\"Bearer\"}"));
        server.enqueue(new MockResponse().setBody(discovery));
        server.enqueue(new MockResponse().setBody(discovery));
        Host host = new Host();

        String id = host.send("AppAuth", "authenticateUser", null);
        ShadowActivity.IntentForResult signIn = awaitSignInPage(host);
        // A second sign-in while this one runs is refused, and this one still ends with its token.
        assertTrue(answer(host, host.send("AppAuth", "authenticateUser", null)).getJSONObject("error").getString("message").contains("Wrong state"));
        // setup runs create, start and resume, during which the management activity launches the
        // authorization request. That launched intent carries the URL checked next.
        ActivityController<AuthorizationManagementActivity> management = Robolectric.buildActivity(AuthorizationManagementActivity.class, signIn.intent).setup();
        Uri auth = shadowOf(management.get()).getNextStartedActivity().getData();
        assertEquals("velrilio-trading", auth.getQueryParameter("client_id"));
        assertEquals("com.velrilio.trading:/oauth2redirect", auth.getQueryParameter("redirect_uri"));
        // The browser is sent to the app's scheme: the manifest gives it to the library's receiver,
        // which hands it to the management activity.
        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(auth.getQueryParameter("redirect_uri") + "?code=c0de&state=" + auth.getQueryParameter("state")));
        ResolveInfo receiver = host.activity.getPackageManager().resolveActivity(redirect, 0);
        assertEquals(RedirectUriReceiverActivity.class.getName(), receiver.activityInfo.name);
        Activity received = Robolectric.buildActivity(RedirectUriReceiverActivity.class, redirect).setup().get();
        // The receiver forwards the redirect as a started intent; newIntent delivers it to the
        // still-running management activity, which then finishes with its result.
        management.newIntent(shadowOf(received).getNextStartedActivity());
        assertTrue(received.isFinishing() && management.get().isFinishing());
        // Passing the same intent lets the host match the request code, so the plugin's result
        // callback runs.
        shadowOf(host.activity).receiveResult(signIn.intent, shadowOf(management.get()).getResultCode(), shadowOf(management.get()).getResultIntent());

        assertEquals("h.p.s", answer(host, id).getJSONObject("data").getString("idToken"));
        // takeRequest returns requests in arrival order: the discovery fetch first, then the token
        // exchange.
        assertEquals("/.well-known/openid-configuration", server.takeRequest().getPath());
        RecordedRequest token = server.takeRequest();
        assertTrue(token.getBody().readUtf8().contains("code=c0de"));

        // Closed before the redirect: cancelled, and the next sign-in starts again.
        String cancelled = host.send("AppAuth", "authenticateUser", null);
        ShadowActivity.IntentForResult again = awaitSignInPage(host);
        Activity closed = Robolectric.buildActivity(AuthorizationManagementActivity.class, again.intent).setup().get();
        // Back before any redirect makes the management activity finish with a cancel result,
        // which the plugin answers as ERROR_USER_CANCELED.
        closed.onBackPressed();
        shadowOf(host.activity).receiveResult(again.intent, shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        assertEquals("ERROR_USER_CANCELED", answer(host, cancelled).getJSONObject("error").getString("message"));
        host.send("AppAuth", "authenticateUser", null);
        // A third call reaches the sign-in page again, so the cancelled flow left no state that
        // refuses it.
        assertEquals(AuthorizationManagementActivity.class.getName(), awaitSignInPage(host).intent.getComponent().getClassName());
    }
}
